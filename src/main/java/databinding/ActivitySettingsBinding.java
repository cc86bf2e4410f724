/*
 * Wraps the settings layout's root view and looks up its toolbar once, when the binding is built;
 * bind is the only way to build one, because the constructor is private.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.hasson.pro.R;

/** The binding of R.layout.activity_settings, as the binding generator writes it. */
public class ActivitySettingsBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    private ActivitySettingsBinding(View root) {
        // findViewById searches the root and its descendants and returns null when no view has
        // R.id.toolbar.
        toolbar = root.findViewById(R.id.toolbar);
    }

    public static ActivitySettingsBinding bind(View root) {
        return new ActivitySettingsBinding(root);
    }
}
