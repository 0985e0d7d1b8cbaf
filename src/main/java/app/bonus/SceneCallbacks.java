package app.bonus;

/**
 * What the game asks of its host: ads, sign-in, leaderboard and achievements.
 */
public interface SceneCallbacks {
    void signIn();
    boolean isSignedIn();
    void submitScore(long highScore);
    void showLeaderboards();
    void unlockAchievement(String achID);
    void showInterstitial();
    boolean isRewardedLoaded();
    void showRewardedInterstitial();
    boolean isRewardEarned();
}
