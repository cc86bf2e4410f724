/*
 * A plain Fragment subclass; ScreensTest expects it in the YouTube screen on a phone.
 */
package youtube;

import androidx.fragment.app.Fragment;

public class YouTubeFragment extends Fragment {
}
