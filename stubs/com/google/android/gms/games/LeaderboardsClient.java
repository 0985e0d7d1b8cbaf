package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games' LeaderboardsClient: keeps the best score submitted per leaderboard id
 * (tests read and clear it) and answers a plain Intent for the leaderboard screen.
 */
public final class LeaderboardsClient {
    public static final String ACTION_SHOW = "com.google.android.gms.games.STAND_IN_LEADERBOARD";
    public static final Map<String, Long> scores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        scores.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(new Intent(ACTION_SHOW).putExtra("leaderboardId", leaderboardId), null);
    }
}
