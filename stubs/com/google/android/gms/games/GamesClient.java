package com.google.android.gms.games;

import android.view.View;

/** Stand-in for Google Play Games' GamesClient: keeps where the games popups show (tests read and reset it). */
public final class GamesClient {
    public static int popupGravity;
    public static View popupView;

    public void setGravityForPopups(int gravity) {
        popupGravity = gravity;
    }

    public void setViewForPopups(View view) {
        popupView = view;
    }
}
