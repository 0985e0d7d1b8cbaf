package com.google.android.gms.games;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Google Play Games' AchievementsClient: keeps the ids unlocked (tests read and clear them). */
public final class AchievementsClient {
    public static final Set<String> unlocked = new HashSet<>();

    public void unlock(String achievementId) {
        unlocked.add(achievementId);
    }
}
