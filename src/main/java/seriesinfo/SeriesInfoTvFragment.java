/*
 * A plain Fragment subclass; ScreensTest expects it in the series-info screen on a television.
 */
package seriesinfo;

import androidx.fragment.app.Fragment;

public class SeriesInfoTvFragment extends Fragment {
}
