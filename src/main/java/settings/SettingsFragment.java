package settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hasson.pro.R;

import preferences.PreferencesFragment;

/**
 * Shows settings_content_container and, on a fresh start, puts a PreferencesFragment there through
 * the activity's fragment manager, where the settings screen looks for it.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_content_container, new PreferencesFragment())
                    .commit();
        }
    }
}
