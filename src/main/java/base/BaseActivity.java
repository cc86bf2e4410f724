/*
 * Base of the app's screens. onCreate has the activity's fields injected, sets the content view
 * from getLayoutId through data binding, and then calls createViewModel, so a subclass's view
 * model is set by the time its own onCreate goes on after the super call.
 */
package base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivity extends AppCompatActivity {

    /** The layout's binding, or null for a layout that is not a binding layout. */
    public ViewDataBinding binding;

    public abstract int getLayoutId();

    public abstract BaseViewModel createViewModel();

    public boolean isTvDevice() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppInjector.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        createViewModel();
    }
}
