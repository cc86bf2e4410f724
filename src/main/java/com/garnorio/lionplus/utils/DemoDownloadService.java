/*
 * Runs media downloads as a foreground DownloadService that uses notification id 1 on the
 * "download_channel" channel. It takes its DownloadManager and notification helper from
 * DownloadUtil and registers a DownloadNotificationListener on the manager. From API 21 up it uses
 * PlatformScheduler, and its foreground notification is a progress notification built from the
 * current downloads.
 */
package com.garnorio.lionplus.utils;

import android.app.Notification;
import android.os.Build;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.PlatformScheduler;
import androidx.media3.exoplayer.scheduler.Scheduler;

import com.hasson.pro.R;

import download.DownloadNotificationListener;
import download.DownloadUtil;

import java.util.List;

public class DemoDownloadService extends DownloadService {

    public DemoDownloadService() {
        super(
                1,
                DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                "download_channel",
                R.string.exo_download_notification_channel_name,
                /* channelDescriptionResourceId= */ 0);
    }

    @Override
    public final DownloadManager getDownloadManager() {
        DownloadManager downloadManager;
        // Initialization and the read of DownloadUtil.downloadManager both happen under the
        // DownloadUtil class lock, so concurrent calls here cannot interleave setup. The read also
        // sees the value that setup produced.
        synchronized (DownloadUtil.class) {
            DownloadUtil.ensureDownloadManagerInitialized(this);
            downloadManager = DownloadUtil.downloadManager;
        }
        DownloadNotificationHelper downloadNotificationHelper = DownloadUtil.getDownloadNotificationHelper(this);
        // A new listener is added on every call to this method, and the manager is shared through
        // DownloadUtil.
        downloadManager.addListener(new DownloadNotificationListener(this, downloadNotificationHelper));
        return downloadManager;
    }

    @Override
    public final Scheduler getScheduler() {
        // Below API 21 no scheduler is returned, so no platform job is registered to restart
        // downloads that are waiting on requirements.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, 1) : null;
    }

    @Override
    public final Notification getForegroundNotification(
            List<Download> downloads, int notMetRequirements) {
        // Uses the download-done icon, with no tap intent and no message. notMetRequirements is
        // passed through so the helper can reflect requirements that block the downloads.
        return DownloadUtil.getDownloadNotificationHelper(this)
                .buildProgressNotification(
                        this,
                        R.drawable.ic_download_done,
                        /* contentIntent= */ null,
                        /* message= */ null,
                        downloads,
                        notMetRequirements);
    }
}
