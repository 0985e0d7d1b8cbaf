package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;

/** Stand-in for Google Play Games' Games: hands out the games, leaderboards and achievements clients of a signed-in account (a null account throws). */
public final class Games {
    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        Objects.requireNonNull(account);
        return new GamesClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        Objects.requireNonNull(account);
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        Objects.requireNonNull(account);
        return new AchievementsClient();
    }
}
