package app.bonus;

/**
 * Hooks a scene implements for lifecycle, pause, scoring and messages.
 */
public interface SceneCallbacks {
    void onStart();
    void onPause();
    void onResume();
    boolean isPaused();
    void onScore(long score);
    void onMessage(String title);
    boolean isFinished();
    void onReset();
    boolean isReady();
}
