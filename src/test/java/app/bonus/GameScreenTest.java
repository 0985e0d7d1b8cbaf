/*
 * Drives GameScreen through whole games in one shared window. openWindow starts the backend once
 * for the class. Each test then builds a fresh screen, clears the stored best scores and renders
 * two passes. onGl posts work to the GL thread and blocks until it ends. passes fixes the frame
 * time by reflection, so pass counts stand for repeatable timings. get and set reach private
 * GameScreen fields by name, and Host records each call the game makes so tests can assert on
 * their order.
 */
package app.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs GameScreen on libGDX's desktop backend in a real window: each test drives passes and
 * touches on the GL thread, with a fixed 1/60 s frame time.
 */
public class GameScreenTest {
    /**
     * Static, so one window serves every test. closeWindow exits the app and joins this thread.
     */
    private static Thread glThread;
    /**
     * Counted down from create(), once the backend is up and the Gdx statics can be used.
     */
    private static final CountDownLatch created = new CountDownLatch(1);

    private GameScreen screen;
    private final Host host = new Host();

    /** Records the game's calls to its host; signed in and ad loaded as a test sets them. */
    static class Host implements SceneCallbacks {
        final List<String> calls = new ArrayList<>();
        boolean signedIn, adLoaded, rewardEarned;

        public void signIn() { calls.add("signIn"); }
        public boolean isSignedIn() { return signedIn; }
        public void submitScore(long highScore) { calls.add("submitScore " + highScore); }
        public void showLeaderboards() { calls.add("showLeaderboards"); }
        public void unlockAchievement(String achID) { calls.add("unlock " + achID); }
        public void showInterstitial() { calls.add("showInterstitial"); }
        public boolean isRewardedLoaded() { return adLoaded; }
        public void showRewardedInterstitial() { calls.add("showRewardedInterstitial"); }
        public boolean isRewardEarned() { return rewardEarned; }
    }

    @BeforeClass
    public static void openWindow() throws Exception {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 800);
        // The preferences live under target/prefs, so the clearing in create() touches only files
        // written by the tests.
        config.setPreferencesConfig("target/prefs", Files.FileType.Local);
        // The Lwjgl3Application constructor runs the main loop and returns only on exit, so it
        // needs a thread of its own.
        glThread = new Thread(() -> new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                created.countDown();
            }
        }, config));
        glThread.start();
        // Waits up to 60 seconds for the window, since every later Gdx call depends on it.
        assertTrue(created.await(60, TimeUnit.SECONDS));
    }

    @AfterClass
    public static void closeWindow() throws Exception {
        Gdx.app.exit();
        glThread.join(10000);
    }

    /** Runs the job on the GL thread and waits for it, passing on what it throws. */
    private static void onGl(Runnable job) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The job runs on the GL thread's next loop. Throwables are caught there so the latch
        // always counts down.
        Gdx.app.postRunnable(() -> {
            try {
                job.run();
            } catch (Throwable t) {
                failure.set(t);
            }
            done.countDown();
        });
        assertTrue(done.await(120, TimeUnit.SECONDS));
        if (failure.get() != null) {
            // Rethrowing on the test thread makes an assertion that failed inside a job fail the
            // test.
            throw new AssertionError(failure.get());
        }
    }

    private void passes(int count) throws Exception {
        onGl(() -> {
            try {
                // deltaTime is overwritten before the loop, so every render in this batch sees
                // exactly 1/60 s, however much real time passed.
                Field delta = Lwjgl3Graphics.class.getDeclaredField("deltaTime");
                delta.setAccessible(true);
                delta.setFloat(Gdx.graphics, 1 / 60f);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            for (int i = 0; i < count; i++) {
                // Calling render directly runs count passes inside one GL-thread job, without
                // waiting on the window's own frames.
                screen.render();
            }
        });
    }

    /** A touch at view coordinates (480x800, y from the top) through the registered processor. */
    private void touch(int x, int y, boolean down) throws Exception {
        onGl(() -> {
            if (down) {
                // The processor is the one GameScreen registered during create. Coordinates go in
                // as the backend would send them, with y measured from the top.
                Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
            } else {
                Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
            }
        });
    }

    private Object get(String name) throws Exception {
        Field field = GameScreen.class.getDeclaredField(name);
        // Private fields need setAccessible. Primitive values come back boxed, so tests compare
        // them against Integer or Boolean.
        field.setAccessible(true);
        return field.get(screen);
    }

    private void set(String name, Object value) throws Exception {
        Field field = GameScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        // Field.set unboxes the value, so set("lives", 1) writes straight into an int field.
        field.set(screen, value);
    }

    @Before
    public void create() throws Exception {
        screen = new GameScreen(host);
        screen.fps = 0;
        onGl(() -> {
            // The best-score store is cleared and flushed before create, so each test starts with
            // no stored best.
            Gdx.app.getPreferences("My Hi Scores zoid").clear();
            Gdx.app.getPreferences("My Hi Scores zoid").flush();
            screen.create();
            screen.resize(480, 800);
        });
        // Two passes let the title screen settle before a test's first check.
        passes(2);
    }

    @After
    public void dispose() throws Exception {
        onGl(screen::dispose);
    }

    /** Touch PLAY, then wait out the start-up passes until the invaders are live. */
    private void play() throws Exception {
        // (250, 540) measured from the top is the PLAY button. 282 passes at 1/60 s, about 4.7
        // seconds, cover the start-up.
        touch(250, 540, true);
        passes(282);
    }

    /** Puts the invader in the path of a shot fired from the ship, and fires. */
    private void shoot(BonusSprite invader) throws Exception {
        // The invader is moved 5 units right of the ship's left edge at height 450, in line with
        // the shot. posX and posY move too, so it is there on the next pass.
        invader.start.x = screen.ship.position.x + 5;
        invader.start.y = 450;
        invader.posX = invader.start.x;
        invader.posY = invader.start.y;
        // (420, 700) lies in the fire zone. The test relies on 8 held passes being enough for the
        // shot to reach the invader.
        touch(420, 700, true);
        passes(8);
        touch(420, 700, false);
    }

    /** Flies the invader into the ship, then back up into the formation. */
    private void ram(BonusSprite invader) throws Exception {
        invader.start.x = screen.ship.position.x;
        invader.start.y = screen.ship.position.y;
        // Two passes let the collision with the ship register. Raising the start point afterwards
        // keeps the invader from striking the ship again.
        passes(2);
        invader.start.y = 700;
    }

    private BonusSprite invaderOfColour(int colour) {
        for (BonusSprite invader : screen.invaders) {
            // Dead and revealed invaders are both skipped, so the result is one that is not
            // already diving.
            if (invader.colorIndex == colour && !invader.dead && !invader.revealed) {
                return invader;
            }
        }
        throw new AssertionError("no invader of colour " + colour);
    }

    @Test
    public void playStartsAGameFromTheTitle() throws Exception {
        // The title is waiting for PLAY, and building the screen has already asked the host to
        // sign in once.
        assertEquals(true, get("waiting"));
        assertEquals(List.of("signIn"), host.calls);
        play();
        assertEquals(false, get("waiting"));
        assertEquals(3, get("lives"));
        assertEquals(44, screen.invaders.size());
        assertEquals("1", screen.levelText.toString());
    }

    @Test
    public void aHitScoresByColourAndAttack() throws Exception {
        play();
        BonusSprite plain = invaderOfColour(2);
        shoot(plain);
        assertTrue(plain.dead);
        assertFalse(screen.cannon.shooting);
        // A colour-2 invader hit in formation is worth 40, and the hit ends the shot.
        assertEquals(40, get("score"));
        assertEquals(1, get("killCount"));

        // A diving (revealed) red invader is worth 50 plus 100.
        BonusSprite diving = invaderOfColour(3);
        diving.revealed = true;
        diving.armed = false;
        shoot(diving);
        // 190 is the earlier 40 plus 50 plus 100 for hitting the diving colour-3 invader.
        assertEquals(190, get("score"));
    }

    @Test
    public void aHitShipLosesALifeAndTheLastEndsTheGame() throws Exception {
        play();
        BonusSprite invader = invaderOfColour(1);
        ram(invader);
        // One ram costs one life, taking 3 down to 2.
        assertEquals(2, get("lives"));
        assertTrue(screen.ship.hit);
        // 400 passes outlast the 350-pass respawn pause, after which the ship is back with hit
        // clear and state 0.
        passes(400);
        assertFalse(screen.ship.hit);
        assertEquals(0, screen.ship.state);

        set("lives", 1);
        set("score", 1230);
        ram(invader);
        // 150 passes carry the explosion to its end at state 16, which takes 96 passes. The 260
        // after that reach the game-over handling.
        passes(150);
        assertEquals(16, screen.ship.state);
        passes(260);
        assertEquals(true, get("waiting"));
        // The final score of 1230 beats the cleared best, so it is saved under hiszoid and
        // submitted, and an interstitial is shown.
        assertEquals(1230, screen.prefs.getInteger("hiszoid"));
        assertTrue(host.calls.contains("showInterstitial"));
        assertTrue(host.calls.contains("submitScore 1230"));
        assertEquals(true, get("introActive"));

        // The stored best shows as hi on the next start.
        onGl(screen::dispose);
        // A new screen reads the saved best during create and shows it after a single render.
        screen = new GameScreen(host);
        onGl(() -> {
            screen.create();
            screen.render();
        });
        assertEquals("1230", screen.hiText.toString());
    }

    @Test
    public void aClearedFormationBringsTheNextLevel() throws Exception {
        play();
        set("killCount", screen.invaders.size());
        passes(1);
        assertTrue(screen.invaders.isEmpty());
        // 201 more passes cover the pause before level 2, which brings a full 44 again with
        // killCount reset and the invaders marked spawned.
        passes(201);
        assertEquals("2", screen.levelText.toString());
        assertEquals(44, screen.invaders.size());
        assertEquals(0, get("killCount"));
        assertTrue(screen.invaders.get(0).spawned);
    }

    @Test
    public void anExtraLifeOncePast7000() throws Exception {
        play();
        set("score", 7001);
        // Crossing 7000 adds one life. A later 9000 adds none, so the bonus is given once.
        passes(1);
        assertEquals(4, get("lives"));
        set("score", 9000);
        passes(1);
        assertEquals(4, get("lives"));
    }

    @Test
    public void achievementsUnlockAtMilestonesWhenSignedIn() throws Exception {
        play();
        set("score", 4000);
        passes(1);
        // At 4000 while signed out, nothing is unlocked.
        assertFalse(host.calls.contains("unlock ACHIEVEMENT_ID_1"));

        host.signedIn = true;
        set("score", 10000);
        passes(1);
        set("score", 15000);
        passes(2);
        // Once signed in, 10000 and 15000 unlock the second and third achievements in that order,
        // each once over all the passes.
        assertEquals(List.of("unlock ACHIEVEMENT_ID_2", "unlock ACHIEVEMENT_ID_3"),
                host.calls.stream().filter(c -> c.startsWith("unlock")).toList());
    }

    @Test
    public void anAdOffersTwoLivesWithOneLeft() throws Exception {
        play();
        set("lives", 1);
        host.adLoaded = true;
        set("killCount", screen.invaders.size());
        passes(172);
        // One life left with a rewarded ad loaded: clearing the formation leads, within 172
        // passes, to exactly one rewarded-ad offer.
        assertEquals(1, host.calls.stream().filter("showRewardedInterstitial"::equals).count());

        screen.resume();
        // resume grants lives only once the host reports the reward earned. It adds 2, taking 1 up
        // to 3, and a further resume adds nothing.
        assertEquals(1, get("lives"));
        host.rewardEarned = true;
        screen.resume();
        assertEquals(3, get("lives"));
        screen.resume();
        assertEquals(3, get("lives"));
    }

    @Test
    public void scoresSubmitsTheScoreAndOpensTheLeaderboard() throws Exception {
        touch(275, 450, true);
        // (275, 450) on the title screen is SCORES. It submits the current score 0 and opens the
        // leaderboard, after the sign-in call made in create.
        assertEquals(List.of("signIn", "submitScore 0", "showLeaderboards"), host.calls);
    }
}
