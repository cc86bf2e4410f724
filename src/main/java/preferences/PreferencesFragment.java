package preferences;

import androidx.fragment.app.Fragment;

import listener.ResultHandler;

/** The preferences in the settings screen; resultListener hears of a result that ends well. */
public class PreferencesFragment extends Fragment {

    public ResultHandler resultListener;
}
