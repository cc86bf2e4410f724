/*
 * Stand-in for androidx.databinding's runtime, which no registry here serves: only setContentView,
 * which BaseActivity calls. As the generated mapper would, it binds R.layout.activity_settings to
 * ActivitySettingsBinding and gives no binding for a plain layout.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

import com.hasson.pro.R;

import databinding.ActivitySettingsBinding;

public final class DataBindingUtil {

    private DataBindingUtil() {}

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return layoutId == R.layout.activity_settings
                ? (T) ActivitySettingsBinding.bind(content.getChildAt(0))
                : null;
    }
}
