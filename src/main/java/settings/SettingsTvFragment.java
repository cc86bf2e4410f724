package settings;

/** The settings fragment of a television. */
public class SettingsTvFragment extends SettingsFragment {
}
