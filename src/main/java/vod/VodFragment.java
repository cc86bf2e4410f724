/*
 * Adds nothing to BaseVodFragment, so its view is a bare PlayerView.
 */
package vod;

public class VodFragment extends BaseVodFragment {
}
