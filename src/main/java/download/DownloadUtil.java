/*
 * Builds, on first call, the shared media3 DownloadManager. It keeps its index through a
 * StandaloneDatabaseProvider and its media in a SimpleCache under files/downloads, and it fetches
 * over DefaultHttpDataSource with six download threads. It also builds, on first call, one
 * DownloadNotificationHelper on the download_channel channel. Both methods are synchronized on the
 * class, so two first calls at the same time still build only one of each. downloadManager stays
 * null until ensureDownloadManagerInitialized has run.
 */
package download;

import android.content.Context;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import java.io.File;
import java.util.concurrent.Executors;

/** The app's one DownloadManager, kept in its own files, and its download notification helper. */
public final class DownloadUtil {

    public static DownloadManager downloadManager;

    private static DownloadNotificationHelper downloadNotificationHelper;

    private DownloadUtil() {}

    public static synchronized void ensureDownloadManagerInitialized(Context context) {
        if (downloadManager == null) {
            Context app = context.getApplicationContext();
            StandaloneDatabaseProvider database = new StandaloneDatabaseProvider(app);
            // NoOpCacheEvictor never removes anything, so downloaded media stays until it is
            // removed on purpose.
            SimpleCache cache = new SimpleCache(
                    new File(app.getFilesDir(), "downloads"), new NoOpCacheEvictor(), database);
            downloadManager = new DownloadManager(
                    app, database, cache, new DefaultHttpDataSource.Factory(),
                    Executors.newFixedThreadPool(/* nThreads= */ 6));
        }
    }

    public static synchronized DownloadNotificationHelper getDownloadNotificationHelper(
            Context context) {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper(
                    context.getApplicationContext(), "download_channel");
        }
        return downloadNotificationHelper;
    }
}
