/*
 * Starts AndroidLauncher under Robolectric with its graphics shadowed, then checks its ads,
 * sign-in, leaderboard and achievement wiring. The checks run against static fields on the
 * sign-in, games and ad classes. start() resets those fields before building each activity, since
 * as statics they would otherwise carry from test to test. Log checks count exact messages per tag
 * through ShadowLog, so each count says how many times an ad was loaded, shown or dismissed.
 */
package com.me.zoidians;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.bonus.GameScreen;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** AndroidLauncher as Robolectric starts it, with the Google Play services stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    private AndroidLauncher launcher;

    @Before
    public void start() {
        GoogleSignIn.lastSignedIn = null;
        GoogleSignInClient.nextSilentFailure = 0;
        RewardedInterstitialAd.nextShowFailure = null;
        GamesClient.popupView = null;
        GamesClient.popupGravity = 0;
        LeaderboardsClient.scores.clear();
        AchievementsClient.unlocked.clear();
        // setup() takes the activity through create, start and resume, so the game view and the
        // first ad loads exist before each test body.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private static long logged(String tag, String message) {
        // Only whole-message matches count, so a line with other text after the same words is not
        // counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    /** Calls signIn with no account, and answers the sign-in screen it opens with the given result. */
    private void signIn(Intent result) {
        launcher.signIn();
        // With no account, signIn has to open the sign-in screen for a result, and the check
        // confirms it is that screen before answering it.
        IntentForResult screen = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.intent.getAction());
        // RESULT_OK is sent even for a failure, because the result intent's extras carry the
        // outcome.
        shadowOf(launcher).receiveResult(screen.intent, Activity.RESULT_OK, result);
    }

    private void signInAs(String email) {
        signIn(new Intent().putExtra(GoogleSignInClient.EXTRA_ACCOUNT, email));
    }

    @Test
    public void startsWithTheGameInside() {
        assertTrue(launcher.getApplicationListener() instanceof GameScreen);
        View view = ((AndroidGraphics) launcher.getGraphics()).getView();
        // isShown is true only when the view is attached and visible all the way up its parent
        // chain.
        assertTrue(view.isShown());
    }

    @Test
    public void adsInitializeAndBothKindsLoad() {
        // One log of each kind: both the interstitial and the rewarded ad load once at startup.
        assertEquals(1, logged("MainActivity", "onAdLoaded"));
        assertEquals(1, logged("MainActivity", "Ad was loaded."));
        assertTrue(launcher.isRewardedLoaded());
    }

    @Test
    public void showInterstitialShowsAndLoadsAnotherAfterDismissal() {
        launcher.showInterstitial();
        assertEquals(1, logged("MainActivity", "Ad showed fullscreen content."));
        assertEquals(1, logged("MainActivity", "Ad dismissed fullscreen content."));
        // A second onAdLoaded shows that dismissing the interstitial starts loading the next one.
        assertEquals(2, logged("MainActivity", "onAdLoaded"));
    }

    @Test
    public void showRewardedInterstitialEarnsTheRewardAndLoadsAnother() {
        assertFalse(launcher.isRewardEarned());
        launcher.showRewardedInterstitial();
        assertEquals(1, logged("MainActivity", "onAdShowedFullScreenContent"));
        assertTrue(launcher.isRewardEarned());
        // A second load log follows the show, and showing again leaves isRewardEarned true.
        assertEquals(2, logged("MainActivity", "Ad was loaded."));
        launcher.showRewardedInterstitial();
        assertTrue(launcher.isRewardEarned());
    }

    @Test
    public void signInWithAnAccountAnchorsPopupsToTheGameView() {
        signInAs("ace@example.com");
        assertTrue(launcher.isSignedIn());
        assertEquals("ace@example.com", GoogleSignIn.getLastSignedInAccount(launcher).getEmail());
        // After sign-in, game popups are anchored to the game's own view with gravity 49.
        assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), GamesClient.popupView);
        assertEquals(49, GamesClient.popupGravity);
    }

    @Test
    public void failedSignInResultIsLoggedWithItsCode() {
        signIn(new Intent().putExtra(GoogleSignInClient.EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_FAILED));
        assertFalse(launcher.isSignedIn());
        // The failure code is logged under FAILCODE as a number, and the user sees the general
        // sign-in error dialog.
        assertEquals(1, logged("FAILCODE", "12500"));
        assertEquals(launcher.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void submitScoreReachesTheLeaderboardWhenSignedIn() {
        signInAs("ace@example.com");
        launcher.submitScore(4200);
        // The score is stored under the leaderboard id that the launcher submits to.
        assertEquals(Long.valueOf(4200), LeaderboardsClient.scores.get("YOUR_LEADERBOARD_ID"));
    }

    @Test
    public void unlockAchievementUnlocks() {
        signInAs("ace@example.com");
        launcher.unlockAchievement("ACHIEVEMENT_ID_1");
        assertTrue(AchievementsClient.unlocked.contains("ACHIEVEMENT_ID_1"));
    }

    @Test
    public void showLeaderboardsOpensTheLeaderboardScreenUnder9004() {
        signInAs("ace@example.com");
        launcher.showLeaderboards();
        IntentForResult screen = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_SHOW, screen.intent.getAction());
        // The leaderboard screen is started for a result with request code 9004.
        assertEquals(9004, screen.requestCode);
    }

    @Test
    public void rewardedAdThatFailsToShowIsDroppedAndReloaded() {
        launcher.showRewardedInterstitial();
        assertTrue(launcher.isRewardEarned());
        // Only the next show fails. The failed ad is dropped, the reward flag goes false, and a
        // third load follows the two before it.
        RewardedInterstitialAd.nextShowFailure = "no fill";
        launcher.showRewardedInterstitial();
        assertEquals(1, logged("MainActivity", "onAdFailedToShowFullScreenContent: no fill"));
        assertFalse(launcher.isRewardEarned());
        assertEquals(3, logged("MainActivity", "Ad was loaded."));
    }

    @Test
    public void silentSignInFailingWithAnotherCodeOpensNoScreen() {
        GoogleSignInClient.nextSilentFailure = GoogleSignInStatusCodes.SIGN_IN_FAILED;
        // When the silent attempt fails with SIGN_IN_FAILED, signIn starts no activity and the
        // launcher stays signed out.
        launcher.signIn();
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertFalse(launcher.isSignedIn());
    }

    @Test
    public void scoreAndAchievementWithNoAccountSignedInAreDropped() {
        // With no account signed in, score and achievement calls store nothing.
        launcher.submitScore(4200);
        assertTrue(LeaderboardsClient.scores.isEmpty());
        launcher.unlockAchievement("ACHIEVEMENT_ID_1");
        assertTrue(AchievementsClient.unlocked.isEmpty());
    }
}
