/*
 * Builds a new view model for each of four classes, matched by exact class identity. Any other
 * class, a subclass of one of the four included, is refused with IllegalArgumentException.
 * AppInjector hands one instance of this factory to every screen it serves.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garnorio.lionplus.ui.series_info.SeriesInfoViewModel;

import settings.SettingsViewModel;
import vod.VodViewModel;
import youtube.YouTubeViewModel;

/** Creates the screens' view models. */
public class ViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ViewModel model;
        if (modelClass == SettingsViewModel.class) {
            model = new SettingsViewModel();
        } else if (modelClass == SeriesInfoViewModel.class) {
            model = new SeriesInfoViewModel();
        } else if (modelClass == VodViewModel.class) {
            model = new VodViewModel();
        } else if (modelClass == YouTubeViewModel.class) {
            model = new YouTubeViewModel();
        } else {
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
        }
        // The cast only checks the type, and it cannot fail here because each branch builds
        // exactly modelClass.
        return modelClass.cast(model);
    }
}
