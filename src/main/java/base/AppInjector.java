/*
 * The app's dependency graph: sets the fields that each screen reads, before its onCreate runs.
 */
package base;

import com.garnorio.lionplus.ui.series_info.SeriesInfoActivity;
import com.garnorio.lionplus.ui.settings.SettingsActivity;
import com.garnorio.lionplus.ui.vod_exo.VodActivity;
import com.garnorio.lionplus.ui.youtube.YouTubePlayerActivity;

import viewmodel.ViewModelFactory;

/**
 * Has a private constructor and only static members, so it is never instantiated.
 */
final class AppInjector {

    /**
     * One factory serves every screen; it keeps no state and builds a new view model on each
     * create call.
     */
    private static final ViewModelFactory VIEW_MODEL_FACTORY = new ViewModelFactory();

    private AppInjector() {}

    /**
     * BaseActivity calls this before super.onCreate, so viewModelFactory is set before restored
     * fragments or createViewModel can read it. Any BaseActivity not tested below gets no factory,
     * and its field stays as it was.
     */
    static void inject(BaseActivity activity) {
        // Only the first matching branch runs.
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).viewModelFactory = VIEW_MODEL_FACTORY;
        } else if (activity instanceof SeriesInfoActivity) {
            ((SeriesInfoActivity) activity).viewModelFactory = VIEW_MODEL_FACTORY;
        } else if (activity instanceof VodActivity) {
            ((VodActivity) activity).viewModelFactory = VIEW_MODEL_FACTORY;
        } else if (activity instanceof YouTubePlayerActivity) {
            ((YouTubePlayerActivity) activity).viewModelFactory = VIEW_MODEL_FACTORY;
        }
    }
}
