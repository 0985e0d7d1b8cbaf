package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/** Stand-in for Google's internal ad class tj0: the ad web view (zza().h: takes clicks; a keeps the URLs). */
public class tj0 {
    public final boolean h;
    public final List<String> urls = new Vector<>();

    public tj0(boolean h) {
        this.h = h;
    }

    public tj0 zza() {
        return this;
    }

    public void a(String url, Map<String, String> headers, int source) {
        urls.add(url);
    }
}
