/*
 * Handles a settings JSON response: on success it stores appSettingsJson in the app settings, then
 * records the outcome on the event, passes event.k() to the reporter and returns gg3.i(null).
 */
package ads.signals;

import com.google.android.gms.internal.ads.gg3;
import com.google.android.gms.internal.ads.lf3;
import com.google.android.gms.internal.ads.mz2;
import com.google.android.gms.internal.ads.pg3;
import com.google.android.gms.internal.ads.zz2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsResponseHandler implements lf3 {
    public final zz2 reporter;
    public final mz2 event;

    public SettingsResponseHandler(zz2 reporter, mz2 event) {
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public final pg3 a(Object jsonResponse) throws JSONException {
        JSONObject json = (JSONObject) jsonResponse;
        // A missing or non-boolean isSuccessful counts as failure.
        boolean success = json.optBoolean("isSuccessful", false);
        if (success) {
          // Throws JSONException when success is true but appSettingsJson is missing, so the event
          // is then neither marked nor reported.
          String appSettingsJson = json.getString("appSettingsJson");
          AdSdk.getAppState().getSettings().setSettingsJson(appSettingsJson);
        }
        event.x0(success);
        reporter.b(event.k());
        return gg3.i(null);
    }
}
