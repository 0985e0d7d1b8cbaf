/*
 * Callback that checkRemoteReady passes to a53; each method reports a code and the milliseconds
 * elapsed since startTime through the owner's d33, with a message through e or without one through
 * d.
 */
package ads.signals;

import com.google.android.gms.internal.ads.g43;

final class SignalListener implements g43 {
    @Override
    public final void a(int code, long startTime, String message) {
        AdSignalCollector.getReporter(owner).e(code, System.currentTimeMillis() - startTime, message);
    }

    @Override
    public final void b(int code, long startTime) {
        AdSignalCollector.getReporter(owner).d(code, System.currentTimeMillis() - startTime);
    }

    final AdSignalCollector owner;

    SignalListener(AdSignalCollector owner) {
        this.owner = owner;
    }
}
