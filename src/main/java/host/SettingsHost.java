package host;

/** What the settings screen offers its fragments. */
public interface SettingsHost {
}
