/*
 * Runs a whole arcade shooter as one libGDX application listener that also takes its own touch
 * input. create() loads sounds, fonts and the atlas, builds 138 animation frames and a first
 * formation of 44 invaders, and hands input to this object. Each render() pass then does one of
 * two things: while waiting, it runs the intro loop or the game-over panel; otherwise it plays a
 * pass of scrolling background, cannon, collision checks, invader movement and HUD, then throttles
 * to the fps field. When killCount reaches invaderCount, render() hands over to a timed level
 * transition that picks the next formation by level number, and losing the last life leads through
 * the game-over panel back to the intro. Touch handlers only set movement and fire flags that the
 * next render() pass reads, and ads, scores, leaderboards and achievements all go through the
 * SceneCallbacks object.
 */
package app.bonus;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * libGDX calls create() once before resize() and render(), and every other method here relies on
 * the batch, atlas, sounds, ship, cannon and lists that create() builds.
 */
public class GameScreen extends ApplicationAdapter implements InputProcessor {
    /**
     * Static, so one instance is shared by all GameScreen objects. create() on any of them
     * reassigns it, and dispose() on any of them disposes it.
     */
    public static Sound fallingSound;

    /**
     * Opened and closed once per render() pass; every draw helper that render() calls runs between
     * those two calls and may draw through it.
     */
    private SpriteBatch batch;
    /**
     * Shrunk in create() to 0.4 of its size and used for the HUD and the ad offer; its colour
     * changes between draws, so each caller sets the colour it needs first.
     */
    BitmapFont titleFont;
    /**
     * Full-size yellow font used for the game-over text; updateLevelTransition and resetGame keep
     * its scale at 1.0.
     */
    BitmapFont messageFont;
    BitmapFont scoreFont;

    /**
     * Shared with every BonusSprite, which receives it in its constructor, and with respawnCannon
     * and the touch handlers, which set its movement and hit flags.
     */
    Ship ship;
    Cannon cannon;
    /**
     * Each formation builder appends 44 sprites in the same index layout: 0 and 1 are the two lead
     * invaders, 2 to 4 follow invader 1 and 5 to 7 follow invader 0, so updateInvaders needs at
     * least 8 entries.
     */
    ArrayList<BonusSprite> invaders;
    /**
     * Filled once with 138 entries by createFrames; the builders read them by fixed index up to
     * 137, and checkPlayerHits tests the ship against every entry.
     */
    Array<AnimFrame> frames;
    Texture gr2Texture;
    Texture blastTexture;
    Texture upwardTexture;
    private TextureAtlas atlas;
    private OrthographicCamera camera;
    private Sound clickSound, shotSound, extraLifeSound, bonusSound, invaderDeadSound, deathSound, bgMusic, startSound;

    /**
     * invaderCount is the size of the last built formation and killCount the hits checkBulletHits
     * has counted; render() starts the transition when they are equal and lets invaders shoot from
     * three kills short of that.
     */
    private int killCount, invaderCount;
    private boolean menuOpen, helpOpen, stopped;

    private int stepCount;
    /**
     * 0 until the late-level shot trigger has fired once, then 1, so triggerInvaderShots runs once
     * per level; set back to 0 whenever a new formation is built.
     */
    private int stepPhase;
    private float randX1, randX2, randX3, randX4;

    private float scoreTextX = 10.0F;

    /**
     * Rebuilt at the start of each render() pass from score, hiScore and level, then drawn by
     * drawHud; setLength(0) reuses the same builders.
     */
    public StringBuilder hiText = new StringBuilder();
    public StringBuilder scoreText = new StringBuilder();
    public StringBuilder levelText = new StringBuilder();
    /**
     * Counts passes of updateLevelTransition: above 60 the ad offer shows, at 170 the ad is
     * requested, and above 200 the next formation is built and the count returns to 0.
     */
    private int levelTimer;

    /**
     * 0 until the one-time start of a transition has run, then 1 until the next formation is
     * built.
     */
    private int transitionState;
    /**
     * True while the intro or game-over panel owns the screen; it turns off touch movement,
     * collisions and respawn, and only resetGame sets it false.
     */
    private boolean waiting = true;
    /**
     * Counts drawIntroText calls; the upper intro text lines appear from the second call on.
     */
    private int introFrame;
    private int introTimer;

    private int cooldown;

    /**
     * Actual lives left; livesIcon below is what the lives image shows.
     */
    private int lives = 3;
    private int level = 1;
    private int comboCount, bonusCount, extraCount;
    /**
     * Cleared once the lead invader on that side is dead, so the follower release in
     * updateInvaders happens on a single pass; set true again whenever a game or level starts.
     */
    private boolean rightGroupActive = true, leftGroupActive = true;
    /**
     * Target passes per second for limitFrameRate; 0 or less turns the throttle off.
     */
    int fps = 60;
    float offsetY = -50.0F;

    /**
     * Screen pixels per view unit, set in resize(); the touch handlers multiply view-space bounds
     * by these before comparing them with raw touch coordinates.
     */
    private double scaleX, scaleY;
    /**
     * 0 until startMusic has started the music for this game; resetGame sets it back to 0 so the
     * next game starts the music again.
     */
    private int musicStarted;
    float dx, dy;
    private float angle;
    Preferences prefs;
    /**
     * transitioning is true from the first pass of a level transition until the next formation is
     * built; render() skips collisions, invader updates and the shot trigger while it is set,
     * since invaders is empty then.
     */
    private boolean transitioning, paused;
    /**
     * Time at which the previous throttle finished; limitFrameRate measures each pass from here.
     */
    private long millis, lastFrameTime = System.currentTimeMillis();
    /**
     * Atlas region names for the lives image, set by initLifeKeys and read by drawLives.
     */
    private String life4Key, life3Key, life2Key, life1Key;
    /**
     * formationSpeed is handed to each BonusSprite as it is built; it is 150 at the start of a
     * game and raised for later levels in updateLevelTransition.
     */
    float formationSpeed = 150.0F, rawFormationSpeed = 200.0F;
    /**
     * szoids_1up is the next score that unlocks an achievement. milestone counts milestones
     * passed, from 0 to 6, and both reset in resetGame.
     */
    private int milestone, szoids_1up = 4000;
    /**
     * Set on the second pass of each intro cycle; touchDown reacts to the play and leaderboard
     * areas only while it is true, and resetGame clears it.
     */
    private boolean show_title;
    /**
     * gameOverCounter counts game-over passes and gameOverState makes the return to the intro
     * happen once per game over; startupIndex counts play passes up to 310, enabling collisions
     * once it passes 280 and music at 310.
     */
    private int gameOverCounter, gameOverState, startupIndex;
    private int restartCount;
    /**
     * hiScore starts from the saved value in create(), follows score in drawHud, and is saved when
     * the game-over panel reaches its 245th pass.
     */
    private int score, hiScore;
    private int phase;
    /**
     * Set to 1 and back to 0 within a single resetGame call, around its reset block.
     */
    private int restart;

    private float introY1 = -500.0F, introY2 = -500.0F, introY3 = -500.0F, introY4 = -500.0F;
    /**
     * Last per-pass drift amount computed by reverseAtEdges.
     */
    float speed;
    /**
     * Platform bridge for sign-in, ads, score submission, leaderboards and achievements.
     */
    SceneCallbacks callbacks;

    /**
     * Turned off in create() on platform versions below 11; render() then skips the background.
     */
    boolean useScrolling = true;

    /**
     * Lets runIntro draw; resetGame clears it at the start of a game and showGameOver sets it
     * again after 250 passes.
     */
    private boolean introActive = true;
    /**
     * Trails lives during a respawn pause, because respawnCannon copies lives into it only when
     * the ship comes back; reward and bonus lives raise both together.
     */
    private int livesIcon = 3;
    /**
     * Passes of idle time after a hit, chosen in respawnCannon from the lives still left.
     */
    private int respawnDelay;
    private int bonusGiven;
    /**
     * True while a touch is held in the fire strip above view x 350; syncFiring copies it into the
     * cannon each pass, and only touchUp clears it.
     */
    private boolean rightHeld;
    /**
     * Heights of the two background copies, kept 800 apart by scrollBackground.
     */
    private float bgX = 0.0F, bgY = 800.0F;
    /**
     * Counts passes since the hit in respawnCannon and returns to 0 when the ship resets.
     */
    private int explodeTimer;
    /**
     * Set by checkPlayerHits and cleared by respawnCannon; render() runs the respawn on every pass
     * while it is set.
     */
    private boolean playerHit;
    private int adState; // 1 once the rewarded ad has been requested in this game
    /**
     * Shared by drawIntroText and drawClickHint, so the click prompt blinks on one cycle whichever
     * half of the intro is showing.
     */
    private int blinkFrame;
    /**
     * adOffered is set while the offer text shows and read by resume(); rewardPending carries the
     * extra-life sound from resume() to the next drawLives pass.
     */
    private boolean adOffered, rewardPending;

    /**
     * Only stores the callbacks; every libGDX resource is made in create(), so no other method may
     * run before that.
     */
    public GameScreen(SceneCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Each call advances gameOverCounter by one. The text shows while the counter is under 250,
     * the interstitial ad shows at 240, the best score is saved at 245, and the game returns to the
     * intro after 250. Stopping the music and setting waiting repeat on every call.
     */
    private void showGameOver() { // GAME OVER PANEL

        // Repeated on every pass, so touches, collisions and respawn stay off for the whole panel,
        // and the first pass already stops the play branch of render().
        bgMusic.stop();
        waiting = true;
        ship.onGameOver();
        if (gameOverCounter < 250) {
            messageFont.draw(batch, "gameover", 95, 510);
        }

        // Exact equality makes the interstitial and the save each happen on one pass only, 240 and
        // 245, while the counter climbs by one per call.
        if (gameOverCounter == 240) {
            callbacks.showInterstitial();
        }

        // Saves only when the best score beats the stored one; flush() writes the preferences out
        // before the score goes to the leaderboard.
        if (gameOverCounter == 245 && hiScore > prefs.getInteger("hiszoid")) {
            prefs.putInteger("hiszoid", hiScore);
            prefs.flush();
            callbacks.submitScore(hiScore);
        }
        if (gameOverCounter > 250) {

            // Menus close on every pass past 250, but the intro restart below happens only on the
            // first such pass, guarded by gameOverState, which resetGame clears.
            menuOpen = false;
            helpOpen = false;
            if (gameOverState == 0) {
                // introActive set here is what lets runIntro draw again, from the top of its cycle
                // since the timer and frame go back to 0.
                introActive = true;
                gameOverState = 1;
                introTimer = 0;
                introFrame = 0;
                introY1 = -500;
                introY2 = -500;
                introY3 = -500;
                introY4 = -500;
            }
        }
        gameOverCounter++;
    }

    /**
     * Called by render() on each pass while playerHit is set and the game is not waiting, so one
     * hit is spread over many passes. checkPlayerHits has already lowered lives, so the test below
     * sees the count after the loss. With 3 or more left the delay is 0 and the reset runs on the
     * first pass; with fewer it is 350, the idle block runs while explodeTimer reads 0 to 349, and
     * the reset runs when it reaches 351, after 351 passes, about 5.9 s at 60 passes per second.
     */
    private void respawnCannon() {
        ship.movingLeft = false;
        ship.movingRight = false;

        // No respawn pause while three or more lives remain, otherwise a short one
        if (lives >= 3) {
            respawnDelay = 0;
        } else {
            respawnDelay = 350;
        }

        // Keeps the ship and cannon idle during the pause
        if (explodeTimer < respawnDelay) {
            ship.hit = true;
            rightHeld = false;
            cannon.fireHeld = false;
            cannon.shooting = false;
            cannon.offsetY = -170;
            cannon.fireTimer = 0;
        }
        // Counting between the two tests means a delay of 0 still passes the idle test once, where
        // 0 < 0 is false, and then resets on that same pass.
        explodeTimer++;
        // After the pause, reset ship to a fresh centred, alive state
        if (explodeTimer > respawnDelay) {
            // The ship returns to its start spot, the same (240, 186) it is created at in
            // create().
            ship.position.x = 240;
            ship.position.y = 186;
            // livesIcon catches up with lives only here, so the lives image shows the loss when
            // the ship comes back.
            livesIcon = lives;
            // Clearing playerHit stops render() calling this method until the next hit.
            playerHit = false;
            explodeTimer = 0;
            ship.hit = false;
            ship.state = 0;
            rightHeld = false;
            ship.moving = false;
            cannon.dead = false;
            ship.moving = false;
            ship.reset();
        }
    }

    /**
     * Called by render() on each pass while waiting. introTimer cycles from 0 past 2000: under
     * 1500 the score table and title text show, above 1500 the current formation moves as a demo
     * under the leader board and game-over text, and past 2000 the cycle restarts. Nothing runs
     * while introActive is false, so at game over the screen shows only the panel until
     * showGameOver sets introActive after 250 passes.
     */
    private void runIntro() { // intro stuff
        if (introActive && !stopped) {
            // The timer reads 1 on the second pass of each cycle, including after the wrap below,
            // since the wrap sets 0 and the increment follows.
            if (introTimer == 1) {
                show_title = true;
            }
            if (introTimer < 1500) {
                drawIntroText();
            }
            if (introTimer > 1500) {
                // Runs the real invader update on the formation built in create() or left from the
                // last game; collisions are not checked here, since render() runs those only when
                // not waiting.
                updateInvaders();
                batch.draw(atlas.findRegion("leader"), 0, 330);
                messageFont.draw(batch, "gameover", 95, 510);
                batch.draw(atlas.findRegion("buttons"), 0, -2);
                drawClickHint();
            }
            if (introTimer > 2000) {
                // The text frame and intro heights go back to their start values with the timer,
                // so the next cycle begins as the first did.
                introTimer = 0;
                introFrame = 0;
                introY1 = -500;
                introY2 = -500;
                introY3 = -500;
                introY4 = -500;
            }
            introTimer++;
        }
    }

    /**
     * Fills frames with 138 AnimFrame objects, indices 0 to 137, all built the same way from the
     * shared atlas. The formation builders read entries by fixed index up to 137, so the count
     * must not drop below that. create() calls this after loading the atlas and before the first
     * build, and nothing here adds frames again later.
     */
    private void createFrames() {
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));

        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
        frames.add(new AnimFrame(0, 0, atlas));
    }

    /**
     * Appends the layout used for level 6, level 8 and every level from 9 on: 44 BonusSprite
     * objects in rows from y 730 down to 562, each given three frames by fixed index, the ship and
     * the current formationSpeed. The list must be empty on entry, since invaderCount takes the
     * whole list size and indices 0 and 1 must be the two lead invaders that updateInvaders
     * watches. Only those two are spawned here.
     */
    private void buildFormationA() {

        // Top row: the two lead invaders at index 0 and 1, whose deaths release the follower
        // groups in updateInvaders.
        invaders.add(new BonusSprite(new Vector2(125, 730), atlas, true, 1000, false, 730, 4, false, false, false, frames.get(0), frames.get(46), this.frames.get(47), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 730), atlas, true, 1300, true, 730, 4, false, false, false, frames.get(1), frames.get(48), frames.get(49), 1, ship, formationSpeed));

        // Indices 2 to 4 follow invader 1 and 5 to 7 follow invader 0 until their leader dies.
        invaders.add(new BonusSprite(new Vector2(265, 702), this.atlas, true, 1300, true, 702, 3, true, false, true, frames.get(2), frames.get(50), frames.get(51), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 702), atlas, true, 1300, true, 702, 3, true, false, true, frames.get(3), frames.get(52), frames.get(53), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 702), atlas, true, 1300, true, 702, 3, true, false, true, frames.get(4), frames.get(54), frames.get(55), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(5), frames.get(56), frames.get(57), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(6), frames.get(58), frames.get(59), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(7), frames.get(60), frames.get(61), 3, ship, formationSpeed));

        // The rows at y 674 and 646 hold indices 8 to 25.
        invaders.add(new BonusSprite(new Vector2(300, 674), atlas, true, 1050, true, 674, 2, false, false, false, frames.get(8), frames.get(62), frames.get(63), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 674), atlas, false, 400, true, 674, 2, false, false, false, frames.get(9), frames.get(64), frames.get(65), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 674), atlas, false, 900, true, 674, 2, false, false, false, frames.get(10), frames.get(66), frames.get(67), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 674), atlas, false, 900, true, 674, 2, false, false, false, frames.get(11), frames.get(68), frames.get(69), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 674), atlas, false, 400, false, 674, 2, false, false, false, frames.get(12), frames.get(70), frames.get(71), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 674), atlas, false, 400, false, 674, 2, false, false, false, frames.get(13), frames.get(72), frames.get(73), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 674), atlas, false, 900, false, 674, 2, false, false, false, frames.get(14), frames.get(74), frames.get(75), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 674), atlas, true, 600, false, 674, 2, false, false, false, frames.get(15), frames.get(76), frames.get(77), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(335, 646), atlas, true, 600, true, 646, 1, false, false, false, frames.get(16), frames.get(78), frames.get(79), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(300, 646), atlas, true, 100, true, 646, 1, false, false, false, frames.get(17), frames.get(80), frames.get(81), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(18), frames.get(82), frames.get(83), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 646), atlas, false, 1800, true, 646, 1, false, false, false, frames.get(19), frames.get(84), frames.get(85), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(20), frames.get(86), frames.get(87), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(21), frames.get(88), frames.get(89), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(22), frames.get(90), frames.get(91), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(23), frames.get(92), frames.get(93), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 646), atlas, false, 300, false, 646, 1, false, false, false, frames.get(24), frames.get(94), frames.get(95), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(20, 646), atlas, true, 500, false, 646, 1, false, false, false, frames.get(25), frames.get(96), frames.get(97), 1, ship, formationSpeed));

        // Row at y 618, indices 26 to 33.
        invaders.add(new BonusSprite(new Vector2(300, 618), atlas, false, 100, true, 618, 1, false, false, false, frames.get(27), frames.get(100), frames.get(101), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 618), atlas, false, 300, true, 618, 1, false, false, false, frames.get(28), frames.get(102), frames.get(103), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(29), frames.get(104), frames.get(105), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(30), frames.get(106), frames.get(107), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(31), frames.get(108), frames.get(109), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(32), frames.get(110), frames.get(111), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 618), atlas, false, 300, false, 618, 1, false, false, false, frames.get(33), frames.get(112), frames.get(113), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 618), atlas, true, 500, false, 618, 1, false, false, false, frames.get(34), frames.get(114), frames.get(115), 2, ship, formationSpeed));

        // Indices 34 to 43 end the list; two of them start lower, at y 562.
        invaders.add(new BonusSprite(new Vector2(230, 562), atlas, true, 100, true, 590, 0, false, false, false, frames.get(36), frames.get(118), frames.get(119), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(300, 590), atlas, true, 400, true, 590, 1, false, false, false, frames.get(37), frames.get(120), frames.get(121), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 590), atlas, false, 100, true, 590, 1, false, false, false, frames.get(38), frames.get(122), frames.get(123), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 590), atlas, false, 700, false, 590, 1, false, false, false, frames.get(39), frames.get(124), frames.get(125), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 590), atlas, false, 800, false, 590, 1, false, false, false, frames.get(40), frames.get(126), frames.get(127), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 590), atlas, false, 100, false, 590, 1, false, false, false, frames.get(41), frames.get(128), frames.get(129), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 590), atlas, false, 300, false, 590, 1, false, false, false, frames.get(42), frames.get(130), frames.get(131), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 590), atlas, false, 500, false, 590, 1, false, false, false, frames.get(43), frames.get(132), frames.get(133), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 590), atlas, true, 500, false, 590, 1, false, false, false, frames.get(44), frames.get(134), frames.get(135), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 562), atlas, true, 100, false, 562, 0, false, false, false, frames.get(45), frames.get(136), frames.get(137), 1, ship, formationSpeed));

        // invaderCount bounds every loop over invaders and is what killCount is compared with to
        // end the level; 44 here when the list started empty.
        invaderCount = invaders.size();
        // spawn() is called on the two leads only; the other invaders are left as constructed.
        invaders.get(0).spawn();
        invaders.get(1).spawn();
    }

    /**
     * Same row layout, index roles and frame indices as buildFormationA, with 44 invaders, so
     * updateInvaders and the group logic work unchanged; only the per-sprite numbers and flags
     * differ. Used at create(), for each new game in resetGame, and for level 4. The list must be
     * empty on entry for invaderCount and the lead indices to hold.
     */
    private void buildFormationB() {

        invaders.add(new BonusSprite(new Vector2(125, 730), atlas, true, 1000, false, 730, 4, false, false, false, frames.get(0), frames.get(46), this.frames.get(47), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 730), atlas, true, 1500, true, 730, 4, false, false, false, frames.get(1), frames.get(48), frames.get(49), 1, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(265, 702), this.atlas, true, 1500, true, 702, 3, true, false, true, frames.get(2), frames.get(50), frames.get(51), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 702), atlas, true, 1500, true, 702, 3, true, false, true, frames.get(3), frames.get(52), frames.get(53), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 702), atlas, true, 1500, true, 702, 3, true, false, true, frames.get(4), frames.get(54), frames.get(55), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(5), frames.get(56), frames.get(57), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(6), frames.get(58), frames.get(59), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(7), frames.get(60), frames.get(61), 3, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(300, 674), atlas, false, 1450, true, 674, 2, false, false, false, frames.get(8), frames.get(62), frames.get(63), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 674), atlas, false, 1900, true, 674, 2, false, false, false, frames.get(9), frames.get(64), frames.get(65), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 674), atlas, false, 900, true, 674, 2, false, false, false, frames.get(10), frames.get(66), frames.get(67), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 674), atlas, false, 900, true, 674, 2, false, false, false, frames.get(11), frames.get(68), frames.get(69), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 674), atlas, false, 1900, false, 674, 2, false, false, false, frames.get(12), frames.get(70), frames.get(71), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 674), atlas, false, 1900, false, 674, 2, false, false, false, frames.get(13), frames.get(72), frames.get(73), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 674), atlas, false, 900, false, 674, 2, false, false, false, frames.get(14), frames.get(74), frames.get(75), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 674), atlas, false, 1600, false, 674, 2, false, false, false, frames.get(15), frames.get(76), frames.get(77), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(335, 646), atlas, true, 800, true, 646, 1, false, false, false, frames.get(16), frames.get(78), frames.get(79), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(300, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(17), frames.get(80), frames.get(81), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(18), frames.get(82), frames.get(83), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 646), atlas, false, 1800, true, 646, 1, false, false, false, frames.get(19), frames.get(84), frames.get(85), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(20), frames.get(86), frames.get(87), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(21), frames.get(88), frames.get(89), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(22), frames.get(90), frames.get(91), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(23), frames.get(92), frames.get(93), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 646), atlas, false, 1800, false, 646, 1, false, false, false, frames.get(24), frames.get(94), frames.get(95), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(20, 646), atlas, true, 900, false, 646, 1, false, false, false, frames.get(25), frames.get(96), frames.get(97), 1, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(300, 618), atlas, false, 100, true, 618, 1, false, false, false, frames.get(27), frames.get(100), frames.get(101), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(28), frames.get(102), frames.get(103), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(29), frames.get(104), frames.get(105), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(30), frames.get(106), frames.get(107), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(31), frames.get(108), frames.get(109), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(32), frames.get(110), frames.get(111), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(33), frames.get(112), frames.get(113), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(34), frames.get(114), frames.get(115), 2, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(230, 562), atlas, true, 700, true, 562, 0, false, false, false, frames.get(36), frames.get(118), frames.get(119), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(300, 590), atlas, false, 700, true, 590, 1, false, false, false, frames.get(37), frames.get(120), frames.get(121), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 590), atlas, false, 100, true, 590, 1, false, false, false, frames.get(38), frames.get(122), frames.get(123), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 590), atlas, false, 700, false, 590, 1, false, false, false, frames.get(39), frames.get(124), frames.get(125), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 590), atlas, false, 800, false, 590, 1, false, false, false, frames.get(40), frames.get(126), frames.get(127), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 590), atlas, false, 100, false, 590, 1, false, false, false, frames.get(41), frames.get(128), frames.get(129), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 590), atlas, false, 300, false, 590, 1, false, false, false, frames.get(42), frames.get(130), frames.get(131), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 590), atlas, false, 500, false, 590, 1, false, false, false, frames.get(43), frames.get(132), frames.get(133), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 590), atlas, false, 500, false, 590, 1, false, false, false, frames.get(44), frames.get(134), frames.get(135), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 562), atlas, true, 100, false, 562, 0, false, false, false, frames.get(45), frames.get(136), frames.get(137), 1, ship, formationSpeed));

        // Set from the list size after the adds, so killCount counts toward these 44 invaders.
        invaderCount = invaders.size();
        invaders.get(0).spawn();
        invaders.get(1).spawn();
    }

    /**
     * Same layout and index roles as buildFormationA, with 44 invaders and its own per-sprite
     * numbers; used for levels 3 and 7. For level 7, updateLevelTransition sets every invader's
     * delay to 20 right after this returns. The list must be empty on entry.
     */
    private void buildFormationC() {

        invaders.add(new BonusSprite(new Vector2(125, 730), atlas, true, 1000, false, 730, 4, false, false, false, frames.get(0), frames.get(46), this.frames.get(47), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 730), atlas, true, 1500, true, 730, 4, false, false, false, frames.get(1), frames.get(48), frames.get(49), 1, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(265, 702), this.atlas, true, 1500, true, 702, 3, true, false, true, frames.get(2), frames.get(50), frames.get(51), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 702), atlas, true, 1500, true, 702, 3, true, false, true, frames.get(3), frames.get(52), frames.get(53), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 702), atlas, true, 1500, true, 702, 3, true, false, true, frames.get(4), frames.get(54), frames.get(55), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(5), frames.get(56), frames.get(57), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(6), frames.get(58), frames.get(59), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(7), frames.get(60), frames.get(61), 3, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(300, 674), atlas, false, 1450, true, 674, 2, false, false, false, frames.get(8), frames.get(62), frames.get(63), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 674), atlas, false, 1900, true, 674, 2, false, false, false, frames.get(9), frames.get(64), frames.get(65), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 674), atlas, false, 900, true, 674, 2, false, false, false, frames.get(10), frames.get(66), frames.get(67), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 674), atlas, false, 900, true, 674, 2, false, false, false, frames.get(11), frames.get(68), frames.get(69), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 674), atlas, false, 1900, false, 674, 2, false, false, false, frames.get(12), frames.get(70), frames.get(71), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 674), atlas, false, 1900, false, 674, 2, false, false, false, frames.get(13), frames.get(72), frames.get(73), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 674), atlas, false, 900, false, 674, 2, false, false, false, frames.get(14), frames.get(74), frames.get(75), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 674), atlas, false, 1600, false, 674, 2, false, false, false, frames.get(15), frames.get(76), frames.get(77), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(335, 646), atlas, true, 300, true, 646, 1, false, false, false, frames.get(16), frames.get(78), frames.get(79), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(300, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(17), frames.get(80), frames.get(81), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(18), frames.get(82), frames.get(83), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 646), atlas, false, 1800, true, 646, 1, false, false, false, frames.get(19), frames.get(84), frames.get(85), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(20), frames.get(86), frames.get(87), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(21), frames.get(88), frames.get(89), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(22), frames.get(90), frames.get(91), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(23), frames.get(92), frames.get(93), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 646), atlas, false, 1800, false, 646, 1, false, false, false, frames.get(24), frames.get(94), frames.get(95), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(20, 646), atlas, true, 500, false, 646, 1, false, false, false, frames.get(25), frames.get(96), frames.get(97), 1, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(300, 618), atlas, false, 100, true, 618, 1, false, false, false, frames.get(27), frames.get(100), frames.get(101), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(28), frames.get(102), frames.get(103), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(29), frames.get(104), frames.get(105), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(30), frames.get(106), frames.get(107), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(31), frames.get(108), frames.get(109), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(32), frames.get(110), frames.get(111), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(33), frames.get(112), frames.get(113), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 618), atlas, true, 500, false, 618, 1, false, false, false, frames.get(34), frames.get(114), frames.get(115), 2, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(230, 562), atlas, true, 50, true, 590, 0, false, false, false, frames.get(36), frames.get(118), frames.get(119), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(300, 590), atlas, true, 200, true, 590, 1, false, false, false, frames.get(37), frames.get(120), frames.get(121), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 590), atlas, false, 100, true, 590, 1, false, false, false, frames.get(38), frames.get(122), frames.get(123), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 590), atlas, false, 700, false, 590, 1, false, false, false, frames.get(39), frames.get(124), frames.get(125), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 590), atlas, false, 800, false, 590, 1, false, false, false, frames.get(40), frames.get(126), frames.get(127), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 590), atlas, false, 100, false, 590, 1, false, false, false, frames.get(41), frames.get(128), frames.get(129), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 590), atlas, false, 300, false, 590, 1, false, false, false, frames.get(42), frames.get(130), frames.get(131), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 590), atlas, false, 500, false, 590, 1, false, false, false, frames.get(43), frames.get(132), frames.get(133), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 590), atlas, true, 500, false, 590, 1, false, false, false, frames.get(44), frames.get(134), frames.get(135), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 562), atlas, true, 100, false, 562, 0, false, false, false, frames.get(45), frames.get(136), frames.get(137), 1, ship, formationSpeed));

        // Set from the list size after the adds; the caller may loop over it right away, as level
        // 7 does for the delays.
        invaderCount = invaders.size();
        invaders.get(0).spawn();
        invaders.get(1).spawn();
    }

    /**
     * Same layout and index roles as buildFormationA, with 44 invaders and its own per-sprite
     * numbers; used for levels 2 and 5. The list must be empty on entry, since invaderCount takes
     * its whole size.
     */
    private void buildFormationD() {

        invaders.add(new BonusSprite(new Vector2(125, 730), atlas, true, 1000, false, 730, 4, false, false, false, frames.get(0), frames.get(46), this.frames.get(47), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 730), atlas, true, 1500, true, 730, 4, false, false, false, frames.get(1), frames.get(48), frames.get(49), 1, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(265, 702), this.atlas, true, 1500, true, 702, 3, true, false, true, frames.get(2), frames.get(50), frames.get(51), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 702), atlas, true, 1500, true, 702, 3, true, false, true, frames.get(3), frames.get(52), frames.get(53), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 702), atlas, true, 1500, true, 702, 3, true, false, true, frames.get(4), frames.get(54), frames.get(55), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(5), frames.get(56), frames.get(57), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(6), frames.get(58), frames.get(59), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 702), atlas, true, 1000, false, 702, 3, true, true, false, frames.get(7), frames.get(60), frames.get(61), 3, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(300, 674), atlas, true, 1450, true, 674, 2, false, false, false, frames.get(8), frames.get(62), frames.get(63), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 674), atlas, false, 1900, true, 674, 2, false, false, false, frames.get(9), frames.get(64), frames.get(65), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 674), atlas, false, 900, true, 674, 2, false, false, false, frames.get(10), frames.get(66), frames.get(67), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 674), atlas, false, 900, true, 674, 2, false, false, false, frames.get(11), frames.get(68), frames.get(69), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 674), atlas, false, 1900, false, 674, 2, false, false, false, frames.get(12), frames.get(70), frames.get(71), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 674), atlas, false, 1900, false, 674, 2, false, false, false, frames.get(13), frames.get(72), frames.get(73), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 674), atlas, false, 900, false, 674, 2, false, false, false, frames.get(14), frames.get(74), frames.get(75), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 674), atlas, true, 1600, false, 674, 2, false, false, false, frames.get(15), frames.get(76), frames.get(77), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(335, 646), atlas, true, 800, true, 646, 1, false, false, false, frames.get(16), frames.get(78), frames.get(79), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(300, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(17), frames.get(80), frames.get(81), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(18), frames.get(82), frames.get(83), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 646), atlas, false, 1800, true, 646, 1, false, false, false, frames.get(19), frames.get(84), frames.get(85), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 646), atlas, false, 800, true, 646, 1, false, false, false, frames.get(20), frames.get(86), frames.get(87), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(21), frames.get(88), frames.get(89), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(22), frames.get(90), frames.get(91), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 646), atlas, false, 800, false, 646, 1, false, false, false, frames.get(23), frames.get(92), frames.get(93), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 646), atlas, false, 1800, false, 646, 1, false, false, false, frames.get(24), frames.get(94), frames.get(95), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(20, 646), atlas, true, 900, false, 646, 1, false, false, false, frames.get(25), frames.get(96), frames.get(97), 1, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(300, 618), atlas, false, 100, true, 618, 1, false, false, false, frames.get(27), frames.get(100), frames.get(101), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(28), frames.get(102), frames.get(103), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(29), frames.get(104), frames.get(105), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 618), atlas, false, 1000, true, 618, 1, false, false, false, frames.get(30), frames.get(106), frames.get(107), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(31), frames.get(108), frames.get(109), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(32), frames.get(110), frames.get(111), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(33), frames.get(112), frames.get(113), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 618), atlas, false, 1000, false, 618, 1, false, false, false, frames.get(34), frames.get(114), frames.get(115), 2, ship, formationSpeed));

        invaders.add(new BonusSprite(new Vector2(230, 562), atlas, true, 120, true, 562, 0, false, false, false, frames.get(36), frames.get(118), frames.get(119), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(300, 590), atlas, true, 700, true, 590, 1, false, false, false, frames.get(37), frames.get(120), frames.get(121), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(265, 590), atlas, false, 100, true, 590, 1, false, false, false, frames.get(38), frames.get(122), frames.get(123), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(230, 590), atlas, false, 700, false, 590, 1, false, false, false, frames.get(39), frames.get(124), frames.get(125), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(195, 590), atlas, false, 800, false, 590, 1, false, false, false, frames.get(40), frames.get(126), frames.get(127), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(160, 590), atlas, false, 100, false, 590, 1, false, false, false, frames.get(41), frames.get(128), frames.get(129), 1, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 590), atlas, false, 300, false, 590, 1, false, false, false, frames.get(42), frames.get(130), frames.get(131), 4, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(90, 590), atlas, false, 500, false, 590, 1, false, false, false, frames.get(43), frames.get(132), frames.get(133), 3, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(55, 590), atlas, false, 500, false, 590, 1, false, false, false, frames.get(44), frames.get(134), frames.get(135), 2, ship, formationSpeed));
        invaders.add(new BonusSprite(new Vector2(125, 562), atlas, true, 100, false, 562, 0, false, false, false, frames.get(45), frames.get(136), frames.get(137), 1, ship, formationSpeed));

        // Set from the list size after the adds, so killCount counts toward these 44 invaders.
        invaderCount = invaders.size();
        invaders.get(0).spawn();
        invaders.get(1).spawn();
    }

    /**
     * Draws two copies of the bg region at heights bgX and bgY, then moves both down one unit per
     * pass. They start 800 apart, and each jumps from -800 to 800 when it gets there, so the gap
     * holds: on the pass where bgX reads -800, bgY reads 0; bgX is set to 800, and after the
     * decrement they read 799 and -1. render() calls this first inside the batch, with blending
     * off.
     */
    private void scrollBackground() {

        batch.draw(atlas.findRegion("bg"), 0, bgX);
        batch.draw(atlas.findRegion("bg"), 0, bgY);
        if (bgX <= -800) {
            bgX = 800;
        }
        if (bgY <= -800) {
            bgY = 800;
        }

        bgX -= 1;
        bgY -= 1;
    }

    /**
     * drift is static, so one value moves every BonusSprite. Any live invader past x 450
     * makes it negative, and any below 0 makes it positive. The loop runs from the highest index
     * down, so if both happen on one pass the lower index decides. speed is 30 times the
     * delta time, recomputed on every call.
     */
    private void reverseAtEdges() {
        // At 60 passes per second the delta time is about 0.0167 s, giving a drift of about 0.5
        // units per pass, so the formation's speed follows real time rather than the pass rate.
        speed = Gdx.graphics.getDeltaTime() * 30.0f;

        for (int a = invaderCount - 1; a >= 0; a--) {
            if (invaders.get(a).start.x > 450 && !invaders.get(a).dead) {
                BonusSprite.drift = -this.speed;
            }

            if (invaders.get(a).start.x < 0 && !invaders.get(a).dead) {
                BonusSprite.drift = this.speed;
            }
        }
    }

    /**
     * Skips dead and revealed invaders. Resetting ticks and setting trigger to 10 gives every
     * eligible invader the same start.
     */
    private void triggerInvaderShots() {
        for (int i = 0; i < invaderCount; i++) {
            if (!invaders.get(i).dead && !invaders.get(i).revealed) {
                invaders.get(i).armed = true;
                invaders.get(i).ticks = 0;
                invaders.get(i).trigger = 10;
            }
        }
    }

    /**
     * Called by render() on every pass where killCount equals invaderCount outside the intro.
     * Neither count changes until the next formation is built, so the call repeats for the whole
     * transition: 201 passes, about 3.4 s at 60 per second. The first pass raises level and
     * empties the list, the middle passes may offer and request the rewarded ad, and the last pass
     * builds the formation for the new level and clears the per-level state.
     */
    private void updateLevelTransition() {

        if (transitionState == 0) {
            // Set before the list is emptied, and render() calls this before its collision and
            // invader steps, so those steps skip the empty list on this very pass.
            transitioning = true;

            level++;

            // removeAll with the list itself empties it; invaderCount keeps its old value until
            // the build below, which keeps render()'s equality true.
            invaders.removeAll(invaders);
            System.gc();
            for (AnimFrame frame : frames) {
                frame.dispose();
            }

            transitionState = 1;
        }

        // Offer a rewarded ad when only one life is left
        if (levelTimer > 60) {

            // The offer needs exactly one life left, a loaded rewarded ad and no ad requested yet
            // this game; it shows from the 61st pass and its text stays up while those hold.
            if (lives < 2 && lives > 0 && callbacks.isRewardedLoaded() && adState == 0) {
                adOffered = true;
                titleFont.setColor(Color.GREEN);
                titleFont.draw(batch, "Watch video Ad ", 147, 510);
                titleFont.draw(batch, "and get two extra lives", 95, 480);
                titleFont.setColor(Color.WHITE);
            }
        }

        // The ad is requested only on the pass where levelTimer is exactly 170, after the text has
        // been up for over 100 passes. The lives themselves are added in resume() once callbacks
        // reports the reward.
        if (levelTimer == 170) {
            if (lives < 2 && lives > 0 && callbacks.isRewardedLoaded() && adState == 0) {

                // adState goes to 1 before the request, so neither this check nor the offer above
                // passes again until resetGame clears it, which limits the reward to one ad per
                // game.
                adState = 1;

                callbacks.showRewardedInterstitial();
            }
        }
        levelTimer++;

        // The increment comes first, so this holds on the 201st pass of the transition.
        if (levelTimer > 200) {
            this.phase = 0;
            messageFont.getData().setScale(1.0F);
            paused = false;

            // level was raised on the first pass, so 2 is the first value seen here. Levels 2 to 8
            // each name a formation, and 9 and up reuse buildFormationA with formationSpeed 205,
            // which is rawFormationSpeed 200 plus 5. From level 7 on, every invader's delay is set
            // to 20 after the build.
            switch (level) {
                case 2:
                    buildFormationD();
                    break;
                case 3:
                    buildFormationC();
                    break;
                case 4:
                    buildFormationB();
                    formationSpeed = 170;
                    break;
                case 5:
                    buildFormationD();
                    formationSpeed = 180;
                    break;
                case 6:
                    buildFormationA();
                    formationSpeed = 180;
                    break;
                case 7:
                    buildFormationC();
                    randX1 = 190;
                    for (int d = 0; d < invaderCount; d++) {
                        invaders.get(d).delay = 20;
                    }
                    break;
                case 8:
                    buildFormationA();
                    formationSpeed = 180;
                    for (int d = 0; d < invaderCount; d++) {
                        invaders.get(d).delay = 20;
                    }
                    break;
                default:
                    buildFormationA();
                    formationSpeed = rawFormationSpeed + 5;
                    for (int d = 0; d < invaderCount; d++) {
                        invaders.get(d).delay = 20;
                    }
                    break;
            }
            // Per-level state is cleared after the build, so the shot trigger and the level-end
            // check in render() start over against the new invaderCount.
            leftGroupActive = true;
            rightGroupActive = true;
            stepPhase = 0;
            // transitionState 0 arms the one-time start block for the next transition, and
            // levelTimer 0 restarts the offer and ad timings.
            transitionState = 0;
            levelTimer = 0;
            stepCount = 0;
            killCount = 0;
            transitioning = false;
            messageFont.getData().setScale(1.0F);
        }

    }

    /**
     * render() calls this on every pass while startupIndex is 310; musicStarted makes it start the
     * music only once per game, and showGameOver stops it.
     */
    private void startMusic() { //START MUSIC

        if (musicStarted == 0) {
            musicStarted = 1;
            bgMusic.play();
            bgMusic.loop(0.4f);
        }
    }

    /**
     * Sets the atlas region names that drawLives reads; create() and resetGame call it before any
     * lives image is drawn.
     */
    private void initLifeKeys() {
        life4Key = "lives4";
        life3Key = "lives3";
        life2Key = "lives2";
        life1Key = "lives1";
    }

    /**
     * Runs super.resume() first. Lives are granted only if the offer text was shown during a
     * transition. adOffered is cleared before adding, so one reward adds two lives once.
     * rewardPending lets drawLives play the sound on a later pass.
     */
    @Override
    public void resume() {
        super.resume();

        // Grant two extra lives once the rewarded ad has been watched
        if (adOffered && callbacks.isRewardEarned()) {
            adOffered = false;
            lives += 2;
            livesIcon += 2;
            rewardPending = true;
        }
    }

    /**
     * Called from touchDown when the play area is touched during the intro. It clears scoring,
     * milestones and per-game flags, then the guarded block empties and rebuilds the first
     * formation, resets ship, lives, level and score, and sets waiting false, which starts play on
     * the next render() pass. startupIndex 0 gives 280 passes of grace before collisions, and
     * musicStarted 0 lets the music start again when the counter reaches 310.
     */
    private void resetGame() {
        bonusCount = 0;
        comboCount = 0;
        extraCount = 0;
        adState = 0;
        milestone = 0; //reset score milestone
        szoids_1up = 4000;
        paused = false;
        phase = 0;
        messageFont.getData().setScale(1.0F);
        show_title = false;

        ++restartCount;
        formationSpeed = 150;
        stepPhase = 0;
        bonusGiven = 0;
        startupIndex = 0;
        gameOverState = 0;
        gameOverCounter = 0;
        // Clearing introActive stops runIntro; only the game-over panel sets it again.
        introActive = false;

        if (restart == 0) {

            restart = 1;
            startSound.play();
            // Disposes every frame before the rebuild below, which reads the same frames entries
            // by index.
            for (AnimFrame frame : frames) {
                frame.dispose();
            }

            leftGroupActive = true;
            rightGroupActive = true;
            ship.hit = false;
            lives = 3;
            livesIcon = 3;
            level = 1;
            // The list must be empty before buildFormationB so invaderCount becomes 44 and the
            // leads land at index 0 and 1.
            invaders.removeAll(invaders);
            System.gc();

            buildFormationB();

            initLifeKeys();
            ship.reset();
            score = 0;

            // killCount 0 against the fresh invaderCount keeps render() from starting a
            // transition, and waiting false hands render() to its play branch.
            killCount = 0;
            waiting = false;
            musicStarted = 0;
            restart = 0;
            cooldown = 0;

        }

    }

    /**
     * Copies rightHeld, which touches above x 350 set, into cannon.fireHeld on every pass.
     */
    private void syncFiring() {
        if (rightHeld) {
            cannon.fireHeld = true;
        }
        if (!rightHeld) {
            cannon.fireHeld = false;
        }
    }

    /**
     * Passes the ready flag to the first invader at or above index that is neither dead nor
     * useSaved, and sets its armed. If none qualifies, the flag stays put. index must be below
     * invaderCount - 1, since index + 1 is read directly.
     */
    private void shiftFlagRight(int index) {

        if (invaders.get(index).ready) {

            if (invaders.get(index + 1).dead || invaders.get(index + 1).useSaved) { // if there's a dead guy to the right

                // The scan starts at index itself, with c 0, and moves right one step at a time;
                // steps past the last invader are skipped, and the first match ends the loop.
                for (int c = 0; c < invaderCount; c++) {

                    int i = index + c;
                    if (i <= invaderCount - 1 && !invaders.get(i).dead && !invaders.get(i).useSaved) {

                        invaders.get(index).ready = false;
                        invaders.get(i).ready = true;
                        invaders.get(i).armed = true;
                        break;
                    }
                }

            } else {
                invaders.get(index).ready = false;
                invaders.get(index + 1).ready = true;
                invaders.get(index + 1).armed = true;

            }
        }

    }

    /**
     * Mirror of shiftFlagRight that scans toward index 0. At index 0 nothing moves. Otherwise the
     * ready flag goes to index - 1 when that invader is neither dead nor useSaved, or else to the
     * first qualifying invader at or below index; if none qualifies, it stays put. The new holder
     * also gets armed set.
     */
    private void shiftFlagLeft(int index) {

        if (invaders.get(index).ready) {
            if (index > 0) {
                if (invaders.get(index - 1).dead || invaders.get(index - 1).useSaved) {

                    for (int c = 0; c < invaderCount; c++) {
                        // i drops below 0 for large c, and those steps are skipped; the loop runs
                        // at most invaderCount steps.
                        int i = index - c;

                        if (i >= 0 && !invaders.get(i).dead && !invaders.get(i).useSaved) {
                            invaders.get(index).ready = false;
                            invaders.get(i).ready = true;
                            invaders.get(i).armed = true;
                            break;
                        }
                    }

                } else {
                    invaders.get(index).ready = false;
                    invaders.get(index - 1).ready = true;
                    invaders.get(index - 1).armed = true;
                }
            }
        }
    }

    /**
     * Sets repeat on every invader, dead or alive; render() calls this on each pass once kills
     * come within three of invaderCount.
     */
    private void enableAll() {
        for (int a = 0; a < invaderCount; a++) {
            invaders.get(a).repeat = true;
        }
    }

    /**
     * Writes the direction from invader index to a point 20 units right of the ship's position
     * into dx, dy and angle, which updateInvaders passes straight to that invader's draw. For a
     * ship at (240, 186) and an invader at (260, 646): dx is 0 and dy is -460, so angle is -90
     * degrees.
     */
    private void aimAt(int index) {
        dx = ship.position.x + 20.0F - invaders.get(index).pos.x;
        dy = ship.position.y - invaders.get(index).pos.y;
        angle = MathUtils.atan2(dy, dx) * 180.0F / MathUtils.PI; // direction from the invader to the ship, in degrees
    }

    /**
     * Handles each invader whose bounds meet the cannon's while the ship is not hit. In order, it
     * explodes the invader, scores, counts the kill, plays a sound and moves the ready flag. The
     * killCount raised here is what ends the level in render().
     */
    private void checkBulletHits() {
        for (int i = 0; i < invaderCount; i++) {

            // Dead invaders are skipped, and so is every invader while the ship is down, so
            // nothing scores during a respawn pause.
            if (cannon.bounds().overlaps(invaders.get(i).getBounds()) && !invaders.get(i).dead && !ship.hit) {
                invaders.get(i).explode(batch);
                cannon.hit = true;

                addScore(i);

                killCount++;

                // The bonus sound needs both spawned and revealed. Any other hit plays the ordinary
                // death sound.
                if (invaders.get(i).spawned && invaders.get(i).revealed) {
                    bonusSound.play();
                } else {
                    invaderDeadSound.play();
                }

                // The hand-off direction follows the hit invader's own mirror.
                if (!invaders.get(i).mirror)
                    shiftFlagLeft(i);
                if (invaders.get(i).mirror)
                    shiftFlagRight(i);
            }
        }
    }

    /**
     * Points by colorIndex, without and with revealed: 0 gives 10 or 30, 1 gives 20 or 60, 2 gives 40 or
     * 80, and 3 gives 50 or 150. Type 4 gives 60 plus the invader's points. Any other type
     * adds nothing.
     */
    private void addScore(int index) {

        // Separate ifs, but colorIndex can match at most one of them, so one hit scores once.
        if (invaders.get(index).colorIndex == 0) {
            score += 10;
            if (invaders.get(index).revealed) {
                score += 20;
            }

        }
        if (invaders.get(index).colorIndex == 1) {
            score += 20;
            if (invaders.get(index).revealed) {
                score += 40;
            }
        }
        if (invaders.get(index).colorIndex == 2) {
            score += 40;
            if (invaders.get(index).revealed) {
                score += 40;
            }
        }

        if (invaders.get(index).colorIndex == 3) {

            score += 50;

            if (invaders.get(index).revealed) {
                score += 100;
            }

        }

        if (invaders.get(index).colorIndex == 4) {
            score += 60;
            if (invaders.get(index).revealed) {
                score += invaders.get(index).points;
            }

        }
    }

    /**
     * Removes one life, sets playerHit and plays the death sound when the ship touches any
     * AnimFrame or any invader. The invader loop runs only if the frame loop found nothing, and
     * each break stops at the first overlap, so one pass costs at most one life; ship.hit then
     * keeps later passes from testing until respawnCannon clears it.
     */
    private void checkPlayerHits() {

        // Check collision between ship and any hazard in frames
        if (!ship.hit) {
            for (AnimFrame frame : frames) {
                if (ship.bounds().overlaps(frame.bounds())) {
                    playerHit = true;
                    ship.hit = true;
                    // lives can reach 0 here; render() opens the game-over panel while lives is 0
                    // or less and the ship's state reads 16.
                    lives--;
                    deathSound.play();
                    break;
                }
            }
        }

        // Check collision between ship and all invaders
        if (!ship.hit) {
            for (int i = 0; i < invaderCount; i++) {
                if (ship.bounds().overlaps(invaders.get(i).getBounds())) {
                    playerHit = true;
                    ship.hit = true;
                    lives--;
                    deathSound.play();
                    break;
                }
            }
        }

    }

    /**
     * Draws the intro page: the upper text lines from the second call on, the point table, buttons
     * and leader board, and a blinking click prompt. blinkFrame runs from 0 to 80 and back, 81
     * passes a cycle, and the prompt shows while it reads 41 to 80, 40 of them. drawClickHint
     * keeps the same cycle on the same counter.
     */
    private void drawIntroText() {

        if (introFrame > 0) batch.draw(atlas.findRegion("weare"), 0, 690);
        if (introFrame > 0) batch.draw(atlas.findRegion("wecomeinpeace"), 0, 640);
        if (introFrame > 0) {
            batch.draw(atlas.findRegion("getyou"), 5, 600);
            batch.draw(atlas.findRegion("convoy"), 4, 530);
        }
        batch.draw(atlas.findRegion("yellowscores"), scoreTextX, 490);
        batch.draw(atlas.findRegion("redscore"), scoreTextX, 460);
        batch.draw(atlas.findRegion("purplescores"), scoreTextX, 430);
        batch.draw(atlas.findRegion("bluescores"), scoreTextX, 400);
        batch.draw(atlas.findRegion("greenscores"), scoreTextX, 370);
        batch.draw(atlas.findRegion("buttons"), 0, -2);
        batch.draw(atlas.findRegion("leader"), 0, 330);

        if (blinkFrame > 40) {
            batch.draw(atlas.findRegion("click"), 89, 240);
        }
        blinkFrame++;
        if (blinkFrame > 80) {
            blinkFrame = 0;
        }
        introFrame++;
    }

    /**
     * ship.moving takes cannon.dead before the ship is drawn; render() calls this only while
     * playing and not paused.
     */
    private void updateCannon() {
        ship.moving = cannon.dead;
        ship.draw(batch);
    }

    /**
     * Moves and draws every invader and keeps the follower groups in step with their leaders. For
     * each index it aims at the ship, draws, copies leader state into followers, and on a pass
     * where a lead is dead while its group is still active it frees that lead's three followers.
     * The group flags are cleared after the loop, so the release runs for every index on one pass
     * only. It ends by setting the shared drift from the edge check. Needs at least 8 invaders.
     */
    private void updateInvaders() {

        for (int a = 0; a < invaderCount; a++) {
            aimAt(a);
            invaders.get(a).draw(batch, angle, ship.position.x);
            syncLeftGroup(a);

            if (invaders.get(0).dead && leftGroupActive) {                   // once the left flag is dead, release its group
                // syncLeft is set and then cleared at once, so by the end of the pass every
                // invader's syncLeft is false and syncLeftGroup stops copying for the rest of the
                // level.
                invaders.get(a).syncLeft = true;

                if (invaders.get(a).syncLeft) {
                    invaders.get(a).syncLeft = false;
                    invaders.get(5).useSaved = false;  //bring them down
                    invaders.get(6).useSaved = false;  //bring them down
                    invaders.get(7).useSaved = false;  //bring them down
                    invaders.get(5).soundEnabled = true;
                    invaders.get(6).soundEnabled = true;
                    invaders.get(7).soundEnabled = true;
                }
            }

            syncRightGroup(a);

            if (invaders.get(1).dead && rightGroupActive) {                  // once the right flag is dead, release its group
                // Same pattern as the left side: syncRight ends false for every invader and
                // followers 2 to 4 go back to their own movement.
                invaders.get(a).syncRight = true;

                if (invaders.get(a).syncRight) {
                    invaders.get(a).syncRight = false;
                    invaders.get(2).useSaved = false;
                    invaders.get(3).useSaved = false;
                    invaders.get(4).useSaved = false;
                    invaders.get(2).soundEnabled = true;
                    invaders.get(3).soundEnabled = true;
                    invaders.get(4).soundEnabled = true;

                }
            }
        }

        // Cleared after the loop, so the release above runs for every index on the first pass the
        // lead is seen dead.
        if (invaders.get(0).dead) {
            leftGroupActive = false;        // deactivate all left group controls
        }
        if (invaders.get(1).dead) {
            rightGroupActive = false;        // deactivate all right group controls
        }

        reverseAtEdges();   //sets reverse scroll speed
    }


    /**
     * Besides the lives image, this plays the extra-life sound once after an ad reward and checks
     * score milestones. render() skips it while paused.
     */
    private void drawLives() {
        if (rewardPending) {
            extraLifeSound.play();
            rewardPending = false;
        }

        // Case 4 draws the 4-life image and then the 3-life one at the same spot; a livesIcon of 0
        // or below falls to the 1-life image.
        String lifeKey;
        switch (livesIcon) {
            case 4:
                batch.draw(atlas.findRegion(life4Key), 0, 187);
                lifeKey = life3Key;
                break;
            case 3:
                lifeKey = life3Key;
                break;
            case 2:
                lifeKey = life2Key;
                break;
            case 1:
                lifeKey = life1Key;
                break;
            default:
                lifeKey = life1Key;
                break;
        }
        batch.draw(atlas.findRegion(lifeKey), 0, 187);

        // Score milestones unlock achievements
        if (score >= szoids_1up) {

            // Only the branch for the current milestone runs, and milestone rises by one
            // afterwards, so at most one achievement unlocks per pass. Thresholds run 4000, 10000,
            // 15000, 25000 and 40000. After the fifth, the threshold stays at 40000 and milestone
            // climbs to 6, then stops.
            if (milestone == 0) {
                szoids_1up = 10000;
                if (callbacks.isSignedIn()) callbacks.unlockAchievement("ACHIEVEMENT_ID_1");
            }

            if (milestone == 1) {
                szoids_1up = 15000;
                if (callbacks.isSignedIn()) callbacks.unlockAchievement("ACHIEVEMENT_ID_2");
            }

            if (milestone == 2) {
                szoids_1up = 25000;
                if (callbacks.isSignedIn()) callbacks.unlockAchievement("ACHIEVEMENT_ID_3");
            }

            if (milestone == 3) {
                szoids_1up = 40000;
                if (callbacks.isSignedIn()) callbacks.unlockAchievement("ACHIEVEMENT_ID_4");
            }

            if (milestone == 4) {
                if (callbacks.isSignedIn()) callbacks.unlockAchievement("ACHIEVEMENT_ID_5");
            }

            if (milestone < 6) {
                milestone += 1;
            }
        }

    }

    /**
     * hiScore follows score live here. Since render() skips this while paused, hiScore can rise
     * only while unpaused.
     */
    private void drawHud() {

        if (score > hiScore) {
            hiScore = score;
        }

        // Text sits at y 795, near the top of the 800-unit view; titleFont is left yellow
        // afterwards, which is why callers set the colour before they draw.
        titleFont.setColor(Color.WHITE);
        titleFont.draw(batch, "score", 20, 795);
        titleFont.draw(batch, "hi", 205, 795);
        titleFont.draw(batch, "level ", 360, 795);
        titleFont.setColor(Color.YELLOW);
        titleFont.draw(batch, scoreText, 100, 795);
        titleFont.draw(batch, hiText, 245, 795);
        titleFont.draw(batch, levelText, 435, 795);

    }

    /**
     * Draws the same blinking prompt as drawIntroText on the shared blinkFrame, for the demo half
     * of the intro.
     */
    private void drawClickHint() {

        if (blinkFrame > 40) {
            batch.draw(atlas.findRegion("click"), 89, 240);
        }
        blinkFrame++;
        if (blinkFrame > 80) {
            blinkFrame = 0;
        }

    }

    /**
     * A follower copies invader 1's group fields only while both useSaved and syncRight are set. On
     * the pass invader 1 dies, updateInvaders sets syncRight false for every invader right after
     * this call.
     */
    private void syncRightGroup(int t) {

        if (invaders.get(t).useSaved && invaders.get(t).syncRight) {
            invaders.get(t).savedAnchor = invaders.get(1).anchorAngle;
            invaders.get(t).savedRot = invaders.get(1).rot;
            invaders.get(t).velX = invaders.get(1).vx;
            invaders.get(t).velY = invaders.get(1).vy;
            invaders.get(t).savedAngle = invaders.get(1).angleDeg;
            invaders.get(t).soundEnabled = false;

        }
    }

    /**
     * Left-side twin of syncRightGroup: while useSaved and syncLeft are both set, invader t copies
     * invader 0's anchor, rotation, velocity and angle, and its sound stays off. updateInvaders
     * clears syncLeft for every invader on the pass invader 0 is found dead.
     */
    private void syncLeftGroup(int t) {

        if (invaders.get(t).useSaved && invaders.get(t).syncLeft) {
            invaders.get(t).savedAnchor = invaders.get(0).anchorAngle;
            invaders.get(t).savedRot = invaders.get(0).rot;
            invaders.get(t).velX = invaders.get(0).vx;
            invaders.get(t).velY = invaders.get(0).vy;
            invaders.get(t).savedAngle = invaders.get(0).angleDeg;
            invaders.get(t).soundEnabled = false;

        }
    }

    /**
     * Sleeps out the rest of each pass's time budget. wantedMillis uses integer division, so 60
     * gives 16 ms: a pass that took 10 ms since lastFrameTime sleeps 6 ms, and one that took 20 ms
     * does not sleep. An interrupted sleep is ignored and the pass ends early.
     */
    public void limitFrameRate(int fps) {
        if (fps > 0) {
            long currentTime = System.currentTimeMillis();

            millis = currentTime - lastFrameTime;
            long wantedMillis = 1000 / fps;

            if (millis < wantedMillis) {

                try {
                    Thread.sleep(wantedMillis - millis);
                } catch (InterruptedException ignored) {
                }
            }

            // Read after the sleep, so the next pass is measured from the end of this throttle.
            lastFrameTime = System.currentTimeMillis();
        }
    }

    /**
     * One pass of update and drawing, ending with the fps throttle. The respawn check and flag
     * sync run before drawing, and the shot trigger runs after batch.end().
     */
    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); // clear the colour buffer

        // Maps the 480 by 800 camera view onto the batch, so every draw below is in view units.
        batch.setProjectionMatrix(camera.combined);

        // During the intro these four values follow the delta time, 200 times it, about 3.3 at 60
        // passes per second.
        if (waiting) {
            float value = Gdx.graphics.getDeltaTime() * 200.0F;
            randX1 = value;
            randX2 = value;
            randX3 = value;
            randX4 = value;
        }

        scoreText.setLength(0);
        scoreText.append(score);
        hiText.setLength(0);              //set length 0 reuses the same builder and reduces garbage
        hiText.append(hiScore);
        levelText.setLength(0);
        levelText.append(level);

        // Runs before drawing, so a ship that resets this pass is drawn in its new spot.
        if (playerHit && !waiting) {
            respawnCannon();
        }

        syncFiring();

        // Everything drawn this pass goes between batch.begin() and batch.end() below.
        batch.begin();

        // Blending is off only for the background and comes back on before the sprites.
        if (useScrolling) {
            batch.disableBlending();
            scrollBackground();
            batch.enableBlending();
        }

        // Stays true for the whole transition, since neither count changes until the new formation
        // is built.
        if (killCount == invaderCount && !waiting) {
            updateLevelTransition();
        }

        // One extra life per game above 7000 points; bonusGiven goes back to 0 in resetGame.
        if (score > 7000 && bonusGiven == 0) {
            bonusGiven = 1;
            extraLifeSound.play();
            lives += 1;
            livesIcon += 1;

        }

        cannon.draw(batch, ship.position.x); // THIS SHOOTS AND DRAWS BULLET

        if (!waiting) {

            // The first 281 play passes after a reset skip collisions and invader updates, about
            // 4.7 s at 60 passes per second.
            if (!transitioning && startupIndex > 280) {
                checkBulletHits();
                checkPlayerHits();
                updateInvaders();

            }

            // Caps the counter at 310 so the music check below sees 310 on every later pass.
            if (startupIndex < 310) {
                startupIndex += 1;
            }

            if (!paused) {

                updateCannon();

            }

        }

        // Draws only when introActive is set; right after a game over this draws nothing until the
        // panel has run 250 passes.
        if (waiting) {
            runIntro();
        }

        if (!waiting && !paused) {
            batch.draw(atlas.findRegion("buttons"), 0, -2);     //DRAWS BUTTONS
        }
        // While paused, the lives image, reward sound, milestones and HUD, including the hiScore
        // update, are all skipped.
        if (!paused) {
            drawLives();
            drawHud();
        }

        // The panel draws through the batch, so this must stay before batch.end().
        if (lives <= 0 && ship.state == 16) {
            showGameOver();
        }

        batch.end();

        // With 44 invaders, from 41 kills on every invader gets repeat on each pass, and the shot
        // trigger fires once, guarded by stepPhase.
        if (!transitioning) {

            if (killCount >= invaderCount - 3) {  // Start shooting only when a few invaders remain

                enableAll();
            }

            if (killCount >= invaderCount - 3 && stepPhase == 0) {
                triggerInvaderShots();
                stepPhase = 1;
            }
        }

        // startupIndex stays at 310 once it gets there, so this runs every pass afterwards and
        // startMusic's flag keeps it to one start.
        if (startupIndex == 310) {
            startMusic();
        }

        // Runs last, so all of this pass's work counts toward the frame budget.
        limitFrameRate(fps);

    }

    /**
     * Disposes each object created in create(). fallingSound is static, so this also reaches it for
     * every GameScreen.
     */
    @Override
    public void dispose() {
        gr2Texture.dispose();
        blastTexture.dispose();
        upwardTexture.dispose();
        batch.dispose();
        bgMusic.dispose();
        startSound.dispose();
        shotSound.dispose();
        invaderDeadSound.dispose();
        deathSound.dispose();
        bonusSound.dispose();
        extraLifeSound.dispose();
        clickSound.dispose();
        fallingSound.dispose();
        titleFont.dispose();
        messageFont.dispose();
        scoreFont.dispose();
        atlas.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    /**
     * Updates movement and fire flags as a finger moves, using strips along view x scaled by
     * scaleX; y is ignored. 10 to 100 moves left, 100 to 150 stops, 120 to 250 moves right, 250 to
     * 350 stops moving right, and 350 to 480 holds fire. The strips are tested in order, so in the
     * overlap the later one wins: at view x 130 both flags are cleared, then movingRight is set.
     * Dragging never clears rightHeld.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (!ship.hit && !waiting) {
            if (x > (10 * scaleX) && x < (100 * scaleX)) {
                ship.movingRight = false;
                ship.movingLeft = true;
            }

            if (x > 100 * scaleX && x < 150 * scaleX) {
                ship.movingRight = false;
                ship.movingLeft = false;
            }

            if (x > (120 * scaleX) && x < (250 * scaleX)) {
                ship.movingLeft = false;
                ship.movingRight = true;
            }

            if (x > 250 * scaleX && x < 350 * scaleX) {
                ship.movingRight = false;
            }

            if (x > (350 * scaleX) && x < (480 * scaleX)) {
                rightHeld = true;

            }
        }

        return false;
    }

    /**
     * A 1080 by 1920 screen gives 2.25 for both factors, so a touch at pixel x 300 is view x 133,
     * inside the move-right strip.
     */
    @Override
    public void resize(int width, int height) {
        scaleX = width / 480.0;             // scale from screen pixels to the 480x800 view
        scaleY = height / 800.0;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }


    /**
     * During play, touches set the same left, right and fire flags as touchDragged, without its
     * stop strips. While waiting, once show_title is set, a touch in view x 100 to 400 and y 515
     * to 570 starts a game, and one in x 200 to 350 and y 420 to 475 submits the current score and
     * opens the leaderboards. These y bounds are checked against touch y, which libGDX counts down
     * from the top of the screen.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (!ship.hit) {

            // Tested before resetGame can clear waiting below, so the touch that starts a game
            // does not also move the ship.
            if (!waiting) {
                if (x > (10 * scaleX) && x < (100 * scaleX)) {
                    ship.movingRight = false;
                    ship.movingLeft = true;
                }

                if (x > (120 * scaleX) && x < (250 * scaleX)) {
                    ship.movingLeft = false;
                    ship.movingRight = true;
                }

                if (x > (350 * scaleX) && x < (480 * scaleX)) {
                    rightHeld = true;

                }
            }
        }
        if (waiting) {
            if (show_title) {
                if (x > 100 * scaleX && x < 400 * scaleX) {
                    if (y < 570 * scaleY && y > 515 * scaleY) {
                        if (waiting) {
                            resetGame();
                        }
                    }
                }

                if (x > 200 * scaleX && x < 350 * scaleX) {
                    if (y < 475 * scaleY && y > 420 * scaleY) {
                        if (!stopped && !helpOpen && !menuOpen) {
                            clickSound.play();
                            // score is cleared only in resetGame, so after a game over this sends
                            // that game's final score.
                            callbacks.submitScore(score);
                            callbacks.showLeaderboards();
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Clears the movement set in touchDown() and touchDragged() for the released
     * region. A release below x 10 also clears movingLeft. From 120 to 150 two ranges match, and
     * together they clear both flags.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (!ship.hit) {            //not hit
            if (!waiting) {
                if (x < 10 * scaleX) {
                    ship.movingLeft = false;
                }

                if (x > 10 * scaleX && x < 100 * scaleX) {
                    ship.movingLeft = false;
                }

                if (x > 100 * scaleX && x < 150 * scaleX) {
                    ship.movingRight = false;
                    ship.movingLeft = false;

                }

                if (x > 120 * scaleX && x < 250 * scaleX) {
                    ship.movingRight = false;

                }

                if (x > 250 * scaleX && x < 350 * scaleX)
                    ship.movingRight = false;

                // The only place rightHeld is cleared, which stops firing on the next syncFiring
                // pass.
                if (x > 350 * scaleX && x < 480 * scaleX) {
                    rightHeld = false;

                }
            }

        }

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Order matters here: the atlas must exist before the ship, cannon and frames, shotSound
     * before the Cannon that receives it, and frames before buildFormationB, which reads them by
     * index. The input processor is set here, so touches can arrive as soon as create() returns.
     */
    @Override
    public void create() {

        // Sign-in is requested first, before any resource loads.
        callbacks.signIn();

        // Scores persist under this preferences name; hiScore below starts from the key hiszoid,
        // which reads as 0 when nothing has been saved.
        prefs = Gdx.app.getPreferences("My Hi Scores zoid");
        gr2Texture = new Texture(Gdx.files.internal("gr2.png"));
        blastTexture = new Texture(Gdx.files.internal("blast3add.png"));
        upwardTexture = new Texture(Gdx.files.internal("upwardzadd.png"));

        hiScore = prefs.getInteger("hiszoid");

        // On Android, getVersion() gives the API level; below 11, render() does not draw the
        // scrolling background.
        if (Gdx.app.getVersion() < 11) {
            useScrolling = false;
        }

        clickSound = Gdx.audio.newSound(Gdx.files.internal("click.wav"));
        extraLifeSound = Gdx.audio.newSound(Gdx.files.internal("extralife.wav"));
        bonusSound = Gdx.audio.newSound(Gdx.files.internal("bonus.wav"));
        bgMusic = Gdx.audio.newSound(Gdx.files.internal("bgsound.ogg"));
        // Assigned to the static field, so a second GameScreen's create() would replace the shared
        // sound.
        fallingSound = Gdx.audio.newSound(Gdx.files.internal("fallingsound.ogg"));
        startSound = Gdx.audio.newSound(Gdx.files.internal("start.ogg"));
        shotSound = Gdx.audio.newSound(Gdx.files.internal("shot.wav"));
        invaderDeadSound = Gdx.audio.newSound(Gdx.files.internal("invaderdead.ogg"));
        deathSound = Gdx.audio.newSound(Gdx.files.internal("death.ogg"));

        titleFont = new BitmapFont(Gdx.files.internal("star.fnt"), false);
        messageFont = new BitmapFont(Gdx.files.internal("star.fnt"), false);
        titleFont.setColor(Color.WHITE);
        // scale() adds to the current scale, so titleFont goes from 1.0 to 0.4.
        titleFont.getData().scale(-0.6f);
        messageFont.setColor(Color.YELLOW);
        scoreFont = new BitmapFont(Gdx.files.internal("score.fnt"), false);

        Gdx.input.setInputProcessor(this);                                            //set input to this class
        batch = new SpriteBatch();                                     //makes a sprite batch
        camera = new OrthographicCamera();                                       //sets up camera
        // y points up from the bottom left across the 480 by 800 view that resize() and the touch
        // handlers scale against.
        camera.setToOrtho(false, 480, 800);                                //sets camera view

        atlas = new TextureAtlas("pics.pack");
        initLifeKeys();

        invaders = new ArrayList<>();
        frames = new Array<>();

        // The ship starts at (240, 186), the same spot respawnCannon returns it to.
        ship = new Ship(new Vector2(240, 186), atlas);
        cannon = new Cannon(280, 2000, atlas, shotSound);

        createFrames();
        // The intro demo moves this formation, and resetGame builds a fresh one when play starts.
        buildFormationB();

    }


}
