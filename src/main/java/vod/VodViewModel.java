/*
 * Adds nothing to BaseViewModel; ViewModelFactory builds it for the video screen.
 */
package vod;

import base.BaseViewModel;

public class VodViewModel extends BaseViewModel {
}
