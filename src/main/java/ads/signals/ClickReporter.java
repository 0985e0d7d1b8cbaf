/*
 * Reports a navigation click, either through the tj0 webView or by pinging each template URL in
 * remoteConfig.d with the encoded navigation URL filled in; isDone counts a disabled reporter as
 * finished.
 */
package ads.signals;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import ads.util.AdUtil;

import com.google.android.gms.internal.ads.rg0;
import com.google.android.gms.internal.ads.tj0;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ClickReporter {
    private final Context context;

    private final tj0 webView;

    private final rg0 remoteConfig;
    private boolean done;


    public ClickReporter(Context context,  tj0 webView,  rg0 remoteConfig) {
        this.context = context;
        this.webView = webView;
        this.remoteConfig = remoteConfig;

    }

    private boolean isEnabled() {

        // Enabled when the webView exists and its zza().h flag is set, or when remoteConfig.c is
        // set.
        return (webView != null && webView.zza().h) || remoteConfig.c;
    }

    public void markDone() {
        done = true;
    }

    public void reportClick( String navigationUrl) {
        if (!isEnabled()) {
            return;
        }

        final String finalUrl = navigationUrl == null ? "" : navigationUrl;

        // When a webView exists it handles the report alone, and the remoteConfig pings are
        // skipped.
        if (webView != null) {

            webView.a(finalUrl, null, 3);


            return;
        }

        if (remoteConfig.c) {

            final List<String> urls = remoteConfig.d;
            if (urls != null) {
                for (String clickUrl : urls) {
                    if (!TextUtils.isEmpty(clickUrl)) {
                        // Example: the template t?u={NAVIGATION_URL} with navigation URL "a b&c"
                        // becomes t?u=a%20b%26c; empty templates are skipped.
                        final String replaced = clickUrl.replace("{NAVIGATION_URL}",
                                Uri.encode(finalUrl));


                        AdSdk.ensureInitialized();
                        AdUtil.pingUrl(context, "",
                                replaced);
                    }
                }
            }
        }

    }

    public final boolean isDone() {

        return !isEnabled() || done;
    }
}
