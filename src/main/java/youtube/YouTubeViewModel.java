/*
 * Adds nothing to BaseViewModel; ViewModelFactory builds it for the YouTube screen.
 */
package youtube;

import base.BaseViewModel;

public class YouTubeViewModel extends BaseViewModel {
}
