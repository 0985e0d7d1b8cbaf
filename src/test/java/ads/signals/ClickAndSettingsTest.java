/*
 * Tests ClickReporter, SettingsResponseHandler and the provider pairing made by
 * RequestConfig.createDefault. A click goes to the web view when one is given. Otherwise each
 * click URL is pinged, and a local HTTP server records the raw path and query it receives. A
 * settings response stores the app settings JSON in the process-wide AdSdk state and reports its
 * success flag to a zz2 reporter.
 */
package ads.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.android.gms.internal.ads.mz2;
import com.google.android.gms.internal.ads.pg3;
import com.google.android.gms.internal.ads.rg0;
import com.google.android.gms.internal.ads.tj0;
import com.google.android.gms.internal.ads.xq0;
import com.google.android.gms.internal.ads.yo0;
import com.google.android.gms.internal.ads.zz2;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickAndSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clickWithAWebViewGoesToIt() {
        tj0 webView = new tj0(true);
        // A web view is present, so it records the navigation URL exactly as given.
        new ClickReporter(context, webView, new rg0(true, Collections.singletonList("http://127.0.0.1:9/x")))
                .reportClick("https://nav/a");
        assertEquals(Collections.singletonList("https://nav/a"), webView.urls);
    }

    @Test
    public void clickWithoutAWebViewPingsEachClickUrl() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Vector is synchronized, because the server's handler threads add to it while the test
        // thread later sorts it.
        List<String> seen = new Vector<>();
        // Only two requests are awaited, because the empty entry in the URL list produces none.
        CountDownLatch pinged = new CountDownLatch(2);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            // A 204 with length -1 sends headers and no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            pinged.countDown();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            List<String> urls = Arrays.asList(base + "/c?next={NAVIGATION_URL}", "", base + "/d?n=1");
            new ClickReporter(context, null, new rg0(true, urls)).reportClick("a b&c");
            assertTrue(pinged.await(10, TimeUnit.SECONDS));
            // The pings may arrive in either order, so the list is sorted before it is compared.
            Collections.sort(seen);
            // {NAVIGATION_URL} is replaced with the encoded navigation target, so the space
            // becomes %20 and & becomes %26. The URL without the placeholder goes out unchanged.
            assertEquals(Arrays.asList("/c?next=a%20b%26c", "/d?n=1"), seen);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void isDoneFollowsMarkDoneAndTheEnabledRule() {
        ClickReporter enabled = new ClickReporter(context, new tj0(true), new rg0(false, null));
        assertFalse(enabled.isDone());
        enabled.markDone();
        assertTrue(enabled.isDone());

        // A tj0 built with false makes a new reporter done at once. With no web view and an rg0
        // built with true, it starts out not done.
        assertTrue(new ClickReporter(context, new tj0(false), new rg0(false, null)).isDone());
        assertFalse(new ClickReporter(context, null, new rg0(true, null)).isDone());
    }

    @Test
    public void settingsResponseIsStoredAndReported() throws Exception {
        zz2 reporter = new zz2();
        pg3 result = new SettingsResponseHandler(reporter, new mz2("settings"))
                .a(new JSONObject("{\"isSuccessful\":true,\"appSettingsJson\":\"{\\\"a\\\":1}\"}"));
        assertEquals("{\"a\":1}", AdSdk.getAppState().getSettings().getSettingsJson());
        assertEquals(Collections.singletonList("settings success=true"), reporter.reports);
        assertNull(result.get());

        // AdSdk state is process-wide and outlives the first handler. An empty object reports
        // success=false and leaves the earlier settings in place.
        new SettingsResponseHandler(reporter, new mz2("settings")).a(new JSONObject("{}"));
        assertEquals("settings success=false", reporter.reports.get(1));
        assertEquals("{\"a\":1}", AdSdk.getAppState().getSettings().getSettingsJson());
    }

    @Test
    public void successWithoutSettingsThrowsAndReportsNothing() throws Exception {
        zz2 reporter = new zz2();
        try {
            new SettingsResponseHandler(reporter, new mz2("settings")).a(new JSONObject("{\"isSuccessful\":true}"));
            fail("no appSettingsJson must throw");
        } catch (JSONException expected) {
            // The exception comes before any report is sent, so the reporter stays empty.
            assertTrue(reporter.reports.isEmpty());
        }
    }

    @Test
    public void createDefaultPairsItsProviders() {
        RequestConfig config = RequestConfig.createDefault();
        assertTrue(config.signalProvider instanceof xq0);
        assertTrue(config.settingsProvider instanceof yo0);
    }
}
