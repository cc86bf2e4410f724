/*
 * Adds nothing to BaseViewModel; ViewModelFactory builds it when asked for exactly this class.
 */
package com.garnorio.lionplus.ui.series_info;

import base.BaseViewModel;

public class SeriesInfoViewModel extends BaseViewModel {
}
