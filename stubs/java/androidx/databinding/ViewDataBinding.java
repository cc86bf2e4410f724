/*
 * Stand-in for androidx.databinding's runtime, which no registry here serves: the base type of the
 * generated bindings, of which BaseActivity keeps one.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}
