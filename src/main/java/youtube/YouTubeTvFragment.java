/*
 * A plain Fragment subclass; ScreensTest expects it in the YouTube screen on a television.
 */
package youtube;

import androidx.fragment.app.Fragment;

public class YouTubeTvFragment extends Fragment {
}
