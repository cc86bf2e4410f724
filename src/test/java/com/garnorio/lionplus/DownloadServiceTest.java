/*
 * Runs DemoDownloadService under Robolectric against a local HTTP server and checks one download
 * that completes and one that fails. A helper starts each download with media3's add-download
 * intent. It then polls the shared DownloadManager's index, idling the main looper, until the
 * download ends, and it checks the service's foreground notification along the way. After each
 * end, the title of the last posted notification is compared with media3's completed or failed
 * string. The active network is first faked as connected and validated, so that DownloadManager's
 * default network requirement is met.
 */
package com.garnorio.lionplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;

import com.garnorio.lionplus.utils.DemoDownloadService;
import com.hasson.pro.R;
import com.sun.net.httpserver.HttpServer;

import download.DownloadUtil;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * 100,000 zero bytes; their length is the byte count a completed download must report.
     */
    private static final byte[] MEDIA = new byte[100_000];

    /** Hands the service media3's add-download intent and waits until the download ends. */
    private static Download download(ServiceController<DemoDownloadService> service, String id, String url) throws Exception {
        // The id also serves as the request's data bytes, which DownloadNotificationListener reads
        // as the notification message.
        DownloadRequest request = new DownloadRequest.Builder(id, Uri.parse(url)).setData(id.getBytes()).build();
        // The final true asks for a foreground start; startCommand(0, 1) delivers the intent with
        // no flags and start id 1.
        service.withIntent(DownloadService.buildAddDownloadIntent(
                RuntimeEnvironment.getApplication(), DemoDownloadService.class, request, true)).startCommand(0, 1);
        // Up to 200 rounds of about 50 ms each, roughly ten seconds, before the helper gives up.
        for (int i = 0; i < 200; i++) {
            // Runs the tasks posted to the main thread, where DownloadManager delivers its updates
            // and listener callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            Download download = DownloadUtil.downloadManager.getDownloadIndex().getDownload(id);
            if (download != null && (download.state == Download.STATE_COMPLETED || download.state == Download.STATE_FAILED)) {
                // One more idle lets the callbacks queued at the end run, so the end notification
                // is posted before it is read.
                shadowOf(Looper.getMainLooper()).idle();
                // The service must have kept id 1 for its foreground notification on
                // download_channel.
                assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
                assertEquals("download_channel", shadowOf(service.get()).getLastForegroundNotification().getChannelId());
                return download;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("download " + id + " did not end");
    }

    /**
     * reduce keeps the second item of each pair, which leaves the last notification posted; get
     * throws if none was posted.
     */
    private static String lastNotificationTitle() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications().stream()
                .reduce((first, second) -> second).get().extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void serviceDownloadsAFileAndReportsItsEnd() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marks the active network as having internet access and as validated.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        // Port 0 lets the system pick a free port, which is read back for the base URL; backlog 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /media.bin is served; any other path gets a 404 with no body, so its download
            // fails.
            boolean found = exchange.getRequestURI().getPath().equals("/media.bin");
            // A length of -1 means no body is sent; a positive length means exactly that many
            // bytes follow.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? MEDIA.length : -1);
            if (found) {
                exchange.getResponseBody().write(MEDIA);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        // create runs only onCreate; each download call then sends its own start command to the
        // same service.
        ServiceController<DemoDownloadService> service = Robolectric.buildService(DemoDownloadService.class).create();
        try {
            Download done = download(service, "done", base + "/media.bin");
            assertEquals(Download.STATE_COMPLETED, done.state);
            assertEquals(MEDIA.length, done.getBytesDownloaded());
            assertEquals(context.getString(R.string.exo_download_completed), lastNotificationTitle());

            // The 404 makes this second download fail, under the same service and manager.
            assertEquals(Download.STATE_FAILED, download(service, "missing", base + "/missing.bin").state);
            assertEquals(context.getString(R.string.exo_download_failed), lastNotificationTitle());
        } finally {
            // Stops the server with no delay, even when an assertion has failed.
            server.stop(0);
        }
    }
}
