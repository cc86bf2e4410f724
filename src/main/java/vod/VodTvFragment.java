/*
 * The television counterpart, also adding nothing: its view is BaseVodFragment's PlayerView.
 */
package vod;

public class VodTvFragment extends BaseVodFragment {
}
