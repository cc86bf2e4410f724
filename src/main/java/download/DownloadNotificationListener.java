/*
 * Listens to a media3 DownloadManager and posts a notification when a download reaches the
 * completed or the failed state, built by the DownloadNotificationHelper it is given. Any other
 * state change posts nothing. The message is the download request's data bytes read as UTF-8. Each
 * notification takes the next id from a counter that only grows, so a later notification never
 * replaces an earlier one.
 */
package download;

import android.app.Notification;
import android.content.Context;

import androidx.media3.common.util.NotificationUtil;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

import com.hasson.pro.R;

/** Posts a notification when a download completes or fails, each under an id of its own. */
public class DownloadNotificationListener implements DownloadManager.Listener {

    private final Context context;
    private final DownloadNotificationHelper notificationHelper;
    // Id 1 is the download service's foreground notification.
    private int nextNotificationId = 2;

    public DownloadNotificationListener(Context context, DownloadNotificationHelper notificationHelper) {
        // The application context lives as long as the process, so the listener keeps no screen
        // alive.
        this.context = context.getApplicationContext();
        this.notificationHelper = notificationHelper;
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        // DownloadServiceTest sets these data bytes to the download id, so there the message is
        // the id.
        String message = Util.fromUtf8Bytes(download.request.data);
        Notification notification;
        if (download.state == Download.STATE_COMPLETED) {
            notification = notificationHelper.buildDownloadCompletedNotification(
                    context, R.drawable.ic_download_done, /* contentIntent= */ null, message);
        } else if (download.state == Download.STATE_FAILED) {
            notification = notificationHelper.buildDownloadFailedNotification(
                    context, R.drawable.ic_download_done, /* contentIntent= */ null, message);
        } else {
            return;
        }
        // The id is used and then increased: the first notification gets 2, the next 3, and so on.
        NotificationUtil.setNotification(context, nextNotificationId++, notification);
    }
}
