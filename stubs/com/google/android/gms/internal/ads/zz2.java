package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Vector;

/** Stand-in for Google's internal ad class zz2: the event reporter; keeps the events reported. */
public final class zz2 {
    public final List<Object> reports = new Vector<>();

    public void b(Object event) {
        reports.add(event);
    }
}
