package device;

import app.bonus.GameScreen;
import app.bonus.SceneCallbacks;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stand-in for the phone: runs GameScreen in a 480x800 window on libGDX's desktop backend. Its
 * SceneCallbacks answers as a phone with no ad loaded and no account signed in, and prints each
 * call it gets.
 */
public class DesktopLauncher implements SceneCallbacks {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("GameScreen");
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new GameScreen(new DesktopLauncher()), config);
    }

    private static void print(String call) {
        System.out.println("SceneCallbacks." + call);
    }

    public void signIn() { print("signIn"); }
    public boolean isSignedIn() { print("isSignedIn -> false"); return false; }
    public void submitScore(long highScore) { print("submitScore " + highScore); }
    public void showLeaderboards() { print("showLeaderboards"); }
    public void unlockAchievement(String achID) { print("unlockAchievement " + achID); }
    public void showInterstitial() { print("showInterstitial"); }
    public boolean isRewardedLoaded() { print("isRewardedLoaded -> false"); return false; }
    public void showRewardedInterstitial() { print("showRewardedInterstitial"); }
    public boolean isRewardEarned() { print("isRewardEarned -> false"); return false; }
}
