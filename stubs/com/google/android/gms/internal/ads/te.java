package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** Stand-in for Google's internal ad class te: the ad signals (touches, stream events in; signal strings out). */
public interface te {
    void a(MotionEvent event);

    void b(View view);

    String c(Context context, View view, Activity activity);

    String d(Context context);

    void e(int signalType, int streamType, int status);

    String f(Context context, String type, View view);

    String g(Context context, String type, View view, Activity activity);
}
