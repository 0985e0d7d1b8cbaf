package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Vector;

/** Stand-in for Google's internal ad class we: the main signals; builds its strings from the events it keeps. */
public class we implements te {
    private final String kind;
    private final List<String> events = new Vector<>();

    protected we(String kind) {
        this.kind = kind;
    }

    public static we x(String version, Context context, boolean enabled, int mode) {
        return new we("main");
    }

    /** The kind, then the events in arrival order ("t" x,y for a touch, a/b/c for a stream event). */
    private String signals() {
        synchronized (events) {
            return kind + ":" + String.join(" ", events);
        }
    }

    @Override
    public void a(MotionEvent event) {
        events.add("t" + (int) event.getX() + "," + (int) event.getY());
    }

    @Override
    public void b(View view) {
        events.add("v");
    }

    @Override
    public String c(Context context, View view, Activity activity) {
        return signals();
    }

    @Override
    public String d(Context context) {
        return signals();
    }

    @Override
    public void e(int signalType, int streamType, int status) {
        events.add(signalType + "/" + streamType + "/" + status);
    }

    @Override
    public String f(Context context, String type, View view) {
        return g(context, type, view, null);
    }

    @Override
    public String g(Context context, String type, View view, Activity activity) {
        return type + "|" + signals();
    }
}
