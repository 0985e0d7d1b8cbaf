/*
 * Holds two static helpers for the ads code. One logs a view event with its type and the view's
 * id. The other sends fire-and-forget GET pings on a shared pool of daemon threads, and logs a
 * warning for any answer outside 2xx and for any failure.
 */
package ads.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdUtil {
    private static final String TAG = "AdUtil";

    /**
     * A cached pool reuses idle threads and grows when pings come in bursts. Daemon threads never
     * keep the process alive at exit.
     */
    private static final Executor PING_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ad-ping");
        thread.setDaemon(true);
        return thread;
    });

    private AdUtil() {
    }

    /** Logs a view event of the given type (2 signals read, 4 click signals read). */
    public static void recordViewEvent(View view, int type, Object extra) {
        Log.d(TAG, "view event " + type + (view == null ? " (no view)" : " on view " + view.getId()));
    }

    /** Sends an HTTP GET to url on a background thread; the response body is not read. */
    public static void pingUrl(Context context, String userAgent, String url) {
        PING_EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each give up after 10 seconds. The timeout exception lands in
                // the catch below and is only logged.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (!TextUtils.isEmpty(userAgent)) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                // Asking for the status code is what sends the request. Only 200 to 299 pass
                // quietly, so 204 logs nothing while 302 or 404 logs a warning.
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    Log.w(TAG, "Ping " + url + " answered " + code);
                }
            } catch (Exception e) {
                Log.w(TAG, "Ping " + url + " failed", e);
            } finally {
                // connection is still null when the URL is malformed or opening fails, so
                // disconnect runs only on a connection that was actually made.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
