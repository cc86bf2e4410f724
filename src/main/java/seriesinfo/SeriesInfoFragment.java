/*
 * A plain Fragment subclass; ScreensTest expects it in the series-info screen on a phone.
 */
package seriesinfo;

import androidx.fragment.app.Fragment;

public class SeriesInfoFragment extends Fragment {
}
