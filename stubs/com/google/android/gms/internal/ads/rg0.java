package com.google.android.gms.internal.ads;

import java.util.List;

/** Stand-in for Google's internal ad class rg0: the remote click config (c enabled, d click URLs). */
public final class rg0 {
    public final boolean c;
    public final List<String> d;

    public rg0(boolean c, List<String> d) {
        this.c = c;
        this.d = d;
    }
}
