/*
 * Starts each screen under Robolectric, on a phone configuration and on a television one. For each
 * it checks that the expected fragment sits in fragment_container exactly once, after setup and
 * again after recreation from saved state, and that the screen's view model is in the activity's
 * ViewModelStore. Other tests check that the settings toolbar acts as the action bar. They check
 * that only an OK result for request 1 reaches the preferences fragment's listener. They also
 * check that the video screen's PlayerView takes the D-pad center key while back finishes the
 * screen.
 */
package com.garnorio.lionplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

import com.garnorio.lionplus.ui.series_info.SeriesInfoActivity;
import com.garnorio.lionplus.ui.settings.SettingsActivity;
import com.garnorio.lionplus.ui.vod_exo.VodActivity;
import com.garnorio.lionplus.ui.youtube.YouTubePlayerActivity;
import com.hasson.pro.R;

import databinding.ActivitySettingsBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import preferences.PreferencesFragment;
import seriesinfo.SeriesInfoFragment;
import seriesinfo.SeriesInfoTvFragment;
import settings.SettingsFragment;
import settings.SettingsTvFragment;
import vod.VodFragment;
import vod.VodTvFragment;
import youtube.YouTubeFragment;
import youtube.YouTubeTvFragment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Starts the screen, checks its fragment and view model, then recreates it from saved state. */
    private static <A extends BaseActivity> A start(Class<A> screen, Class<? extends Fragment> fragment, String viewModel) {
        // setup drives the activity through create, start, postCreate, resume and visible, so the
        // fragment transactions have run by the time it is checked.
        ActivityController<A> controller = Robolectric.buildActivity(screen).setup();
        check(controller.get(), fragment, viewModel);
        // recreate destroys the activity and rebuilds it from its saved state; a screen that added
        // its fragment again on every create would then show two, which the count catches.
        check(controller.recreate().get(), fragment, viewModel);
        return controller.get();
    }

    private static void check(BaseActivity activity, Class<? extends Fragment> fragment, String viewModel) {
        assertEquals(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        // Counts the fragments placed in fragment_container; exactly one must be there after each
        // start.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).count());
        // The provider's default key contains the view model class's name, so matching the simple
        // name as a substring is enough.
        assertTrue(activity.getViewModelStore().keys().toString().contains(viewModel));
    }

    private static void screens(boolean tv) {
        SeriesInfoActivity seriesInfo = start(SeriesInfoActivity.class,
                tv ? SeriesInfoTvFragment.class : SeriesInfoFragment.class, "SeriesInfoViewModel");
        // attach must have been given this very activity as its host.
        assertSame(seriesInfo, seriesInfo.viewModel.host);
        VodActivity vod = start(VodActivity.class, tv ? VodTvFragment.class : VodFragment.class, "VodViewModel");
        assertSame(vod, vod.viewModel.host);
        start(YouTubePlayerActivity.class, tv ? YouTubeTvFragment.class : YouTubeFragment.class, "YouTubeViewModel");
        start(SettingsActivity.class, tv ? SettingsTvFragment.class : SettingsFragment.class, "SettingsViewModel");
    }

    @Test
    public void phoneScreensShowTheirFragmentsOnce() {
        screens(false);
    }

    /**
     * The television qualifier sets the configuration's UI mode type to television, so isTvDevice
     * returns true and the Tv fragments are expected.
     */
    @Test
    @Config(qualifiers = "television")
    public void televisionScreensShowTheirFragmentsOnce() {
        screens(true);
    }

    @Test
    public void settingsToolbarIsTheActionBarAndOnlyAnOkResultForRequestOneIsReported() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Setting the title through the action bar and reading it back from the bound toolbar
        // shows that the toolbar is the action bar.
        activity.getSupportActionBar().setTitle("Settings");
        assertEquals("Settings", ((ActivitySettingsBinding) activity.binding).toolbar.getTitle());

        PreferencesFragment preferences = (PreferencesFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings_content_container);
        int[] calls = {0};
        preferences.resultListener = () -> calls[0]++;
        // Of these three results, only request 1 with RESULT_OK may reach the listener; the
        // cancelled one and request 2 must not.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(1, calls[0]);
        // With no listener set, an OK result for request 1 must still be handled without throwing.
        preferences.resultListener = null;
        activity.onActivityResult(1, Activity.RESULT_OK, null);
    }

    @Test
    public void playerViewTakesDpadKeysFirstAndTheScreenGetsTheRest() {
        VodActivity activity = Robolectric.buildActivity(VodActivity.class).setup().get();
        VodFragment fragment = (VodFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The D-pad center press must be consumed, returning true, and it shows the player's
        // controller.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        // Moves the main looper's clock on by one second so that the delayed steps of showing the
        // controller run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fragment.playerView.isControllerFullyVisible());
        assertFalse(activity.isFinishing());
        // Back, sent as a down and then an up event, is not kept by the player and finishes the
        // screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
