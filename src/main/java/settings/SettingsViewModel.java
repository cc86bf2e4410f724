/*
 * Adds nothing to BaseViewModel; ViewModelFactory builds it for the settings screen.
 */
package settings;

import base.BaseViewModel;

public class SettingsViewModel extends BaseViewModel {
}
