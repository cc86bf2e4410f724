package store;

/** The type of the settings screen's store. */
public class SettingsStore {
}
