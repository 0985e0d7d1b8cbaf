/*
 * Pairs an xq0 and a no0 in public final fields; createDefault fills them with new xq0 and yo0
 * instances.
 */
package ads.signals;

import com.google.android.gms.internal.ads.no0;
import com.google.android.gms.internal.ads.xq0;
import com.google.android.gms.internal.ads.yo0;

public final class RequestConfig {
    public final xq0 signalProvider;
    public final no0 settingsProvider;

    public RequestConfig(xq0 signalProvider, no0 settingsProvider, byte[] data) {
        this.signalProvider = signalProvider;
        this.settingsProvider = settingsProvider;
    }

    public static RequestConfig createDefault() {
        return new RequestConfig(new xq0(), new yo0(), null);
    }
}
