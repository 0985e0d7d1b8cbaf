/*
 * Drives one falling, steering bonus sprite through its lifecycle, with draw() as the per-frame
 * entry point. Each call advances the trail animations and the four-frame image cycle, and counts
 * ticks while armed and the ship is not paused. At the trigger tick the sprite is revealed, after
 * which move() steers it down through height bands, wraps it back to the top and finally lands it
 * at limit. Before that, scroll() drifts start.x, and start is the caller's vector, so those
 * writes are shared with it. Once explode() sets dead, draw() hands over to drawAt(), which shows
 * the bonus image only if spawn() ran first.
 */
package app.bonus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Sprite that travels along angleDeg at speed, steers inside fixed pos.y bands, and after
 * explode() plays four explosion images followed by a bonus score image.
 */
public class BonusSprite {
    /**
     * Drawn position: it follows start while not revealed, and follows pos once revealed and
     * armed.
     */
    float posX;
    float posY;
    float width;
    float height;
    /**
     * Captured on the first drawAt() call, so the bonus image stays where the sprite died even
     * after posX and posY are moved off screen.
     */
    private float startX;
    private float startY;
    /**
     * Scales frame delta time into the per-call step length held in speed.
     */
    private float speedScale;
    TextureAtlas atlas;
    Vector2 pos;
    Vector2 start;
    /**
     * Stays empty until advanceFrame() runs, and draw() calls it before drawing.
     */
    String imageName = "";
    String frame1;
    String frame2;
    String frame3;
    String frame4;
    /**
     * Runs 0 to 99 and picks one of four frames every 25 calls.
     */
    private int frameIndex;
    /**
     * Set by spawn() to 0 to 9, and mapped to bonusImage and points.
     */
    private int bonusIndex;
    public int colorIndex;
    String bonusImage;
    /**
     * Chosen at the bottom wrap in move(): true makes the sprite fall again, false sends it to
     * land at limit.
     */
    boolean repeat = false;
    int variant;
    public boolean revealed = false;
    /**
     * Step computed by move() from speed and heading, and passed to each trail draw.
     */
    double vx;
    double vy;
    /**
     * Per-call step used instead of vx and vy while useSaved is set.
     */
    public double velX;
    public double velY;
    /**
     * Heading in degrees, where 90 has sin 1 and moves up the screen and -90 moves down.
     */
    public float angleDeg = 90.0F;
    AnimFrame anim1;
    AnimFrame anim2;
    AnimFrame anim3;
    /**
     * Set only by explode(), and never cleared here.
     */
    public boolean dead;
    public boolean spawned;
    /**
     * Once true, draw() stops calling updateParticles().
     */
    private boolean finishedAll;
    /**
     * The bonus image is drawn while this is below 40, so it lasts 40 calls.
     */
    private int blinkCount;
    private int blinkState;
    /**
     * Degrees added or removed from the heading each steering call.
     */
    private float turnSpeed = 8.0F;
    float anchorAngle;
    /**
     * Heading in radians, shared with the trail draws.
     */
    private double angleRad;
    /**
     * One-shot flags for the first and second target picks, cleared again on each repeat.
     */
    private int stage1;
    private int stage2;
    /**
     * While true, move() skips the steering branches and the heading stays as it is.
     */
    private boolean steady;
    /**
     * Counts updateParticles() calls while pos.y is below 450, and staggers the trails.
     */
    private int delayCount;
    public int delay = 50;
    /**
     * Set when a non-repeating sprite wraps, and triggers landing in move() and the trail reset in
     * updateParticles().
     */
    private boolean done;
    Ship ship;
    /**
     * Compared with trigger in draw() and zeroed by resetState().
     */
    int ticks;
    boolean armed;
    private boolean moving = true;
    /**
     * Counts drawAt() calls and selects the explosion and bonus phases.
     */
    private int animStep;
    private int initState;
    /**
     * Random offset from anchorAngle that the steering aims for.
     */
    private int targetAngle;
    int trigger;
    public boolean mirror;
    private boolean resetFlag;
    /**
     * Lets move() raise resetFlag only once until updateParticles() consumes it.
     */
    private int respawnCount;
    /**
     * Distance per call, recomputed each draw() from speedScale and delta time.
     */
    private double speed;
    public boolean ready;
    private int blinkState2;
    /**
     * Height at which a landed sprite is clamped.
     */
    private float limit;
    Rectangle bounds;
    /**
     * Score of the chosen bonus, from 100 to 1000.
     */
    public int points;
    /**
     * Static, so every sprite's start.x drifts by the same amount per scroll() call.
     */
    public static float drift = 0.6F;
    /**
     * When either is set, resetState() turns useSaved back on for the next rise.
     */
    boolean syncLeft;
    boolean syncRight;
    /**
     * Rotation in degrees passed to every batch.draw call.
     */
    public int rot;
    public float savedAngle;
    public int savedRot;
    public float savedAnchor;
    boolean useSaved;
    /**
     * Each of the colors 0 to 4 assigns the same four explosion names.
     */
    String explosion1, explosion2, explosion3, explosion4;
    /**
     * Single image shown in all four frame slots once revealed.
     */
    String revealedFrame;
    boolean soundEnabled = true;

    /**
     * The four frame names depend on color and variant. Color 0 sets them for any variant, colors
     * 1 to 3 for variants 1 to 4, and color 4 only for variant 1. ready starts equal to armed.
     */
    public BonusSprite(Vector2 start, TextureAtlas atlas, boolean armed,
                       int trigger, boolean mirror, float limit, int color,
                       boolean useSaved, boolean syncLeft, boolean syncRight,
                       AnimFrame anim1, AnimFrame anim2, AnimFrame anim3,
                       int variant, Ship ship, float speedScale) {
        this.variant = variant;
        this.speedScale = speedScale;
        this.colorIndex = color;
        this.ship = ship;
        this.syncLeft = syncLeft;
        this.syncRight = syncRight;
        this.useSaved = useSaved;
        this.limit = limit;
        this.mirror = mirror;
        this.trigger = trigger;
        this.armed = armed;
        this.ready = armed;
        this.start = start;
        this.atlas = atlas;
        // pos is a separate vector seeded from start, so moving pos leaves start alone, while
        // start itself is the caller's object.
        this.pos = new Vector2();
        this.pos.x = start.x;
        this.pos.y = start.y;
        if (color == 0) {
            this.frame1 = "greendown";
            this.frame2 = "greenup";
            this.frame3 = "greendown";
            this.frame4 = "greenup";
        }

        if (color == 1 && variant == 1) {
            this.frame1 = "framedown";
            this.frame2 = "framemiddle";
            this.frame3 = "framedown";
            this.frame4 = "frameup";
        }

        if (color == 1 && variant == 2) {
            this.frame1 = "framemiddle";
            this.frame2 = "framedown";
            this.frame3 = "frameup";
            this.frame4 = "framedown";
        }

        if (color == 1 && variant == 3) {
            this.frame1 = "framedown";
            this.frame2 = "frameup";
            this.frame3 = "framedown";
            this.frame4 = "framemiddle";
        }

        if (color == 1 && variant == 4) {
            this.frame1 = "frameup";
            this.frame2 = "framedown";
            this.frame3 = "framemiddle";
            this.frame4 = "framedown";
        }

        if (color == 2 && variant == 1) {
            this.frame1 = "purpledown";
            this.frame2 = "purplemiddle";
            this.frame3 = "purpledown";
            this.frame4 = "purpleup";
        }

        if (color == 2 && variant == 2) {
            this.frame1 = "purplemiddle";
            this.frame2 = "purpledown";
            this.frame3 = "purpleup";
            this.frame4 = "purpledown";
        }

        if (color == 2 && variant == 3) {
            this.frame1 = "purpledown";
            this.frame2 = "purpleup";
            this.frame3 = "purpledown";
            this.frame4 = "purplemiddle";
        }

        if (color == 2 && variant == 4) {
            this.frame1 = "purpleup";
            this.frame2 = "purpledown";
            this.frame3 = "purplemiddle";
            this.frame4 = "purpledown";
        }

        if (color == 3 && variant == 1) {
            this.frame1 = "frameonered";
            this.frame2 = "redmiddle";
            this.frame3 = "frameonered";
            this.frame4 = "redup";
        }

        if (color == 3 && variant == 2) {
            this.frame1 = "redmiddle";
            this.frame2 = "frameonered";
            this.frame3 = "redup";
            this.frame4 = "frameonered";
        }

        if (color == 3 && variant == 3) {
            this.frame1 = "frameonered";
            this.frame2 = "redup";
            this.frame3 = "frameonered";
            this.frame4 = "redmiddle";
        }

        if (color == 3 && variant == 4) {
            this.frame1 = "redup";
            this.frame2 = "frameonered";
            this.frame3 = "redmiddle";
            this.frame4 = "frameonered";
        }

        if (color == 4 && variant == 1) {
            this.frame1 = "yellowdown";
            this.frame2 = "yellowmiddle";
            this.frame3 = "yellowdown";
            this.frame4 = "yellowmiddle";
        }

        if (color == 0) {
            this.revealedFrame = "greendown";
        }

        if (color == 1) {
            this.revealedFrame = "framedown";
        }

        if (color == 2) {
            this.revealedFrame = "purpledown";
        }

        if (color == 3) {
            this.revealedFrame = "frameonered";
        }

        if (color == 4) {
            this.revealedFrame = "yellowdown";
        }

        if (color == 0) {
            this.explosion1 = "exppurpleone";
            this.explosion2 = "exppurpletwo";
            this.explosion3 = "exppurplethree";
            this.explosion4 = "exppurplefour";
        }

        if (color == 1) {
            this.explosion1 = "exppurpleone";
            this.explosion2 = "exppurpletwo";
            this.explosion3 = "exppurplethree";
            this.explosion4 = "exppurplefour";
        }

        if (color == 2) {
            this.explosion1 = "exppurpleone";
            this.explosion2 = "exppurpletwo";
            this.explosion3 = "exppurplethree";
            this.explosion4 = "exppurplefour";
        }

        if (color == 3) {
            this.explosion1 = "exppurpleone";
            this.explosion2 = "exppurpletwo";
            this.explosion3 = "exppurplethree";
            this.explosion4 = "exppurplefour";
        }

        if (color == 4) {
            this.explosion1 = "exppurpleone";
            this.explosion2 = "exppurpletwo";
            this.explosion3 = "exppurplethree";
            this.explosion4 = "exppurplefour";
        }

        // Size comes from the "framedown" region for every color, plus 3. For a 30 by 20 region
        // this gives width 33, height 23 and a 27 wide bounds box, which getBounds() offsets by 3.
        this.width = atlas.findRegion("framedown").getRegionWidth() + 3;
        this.height = atlas.findRegion("framedown").getRegionHeight() + 3;
        this.bounds = new Rectangle();
        this.bounds.width = this.width - 6.0F;
        this.bounds.height = this.height;
        this.anim1 = anim1;
        this.anim2 = anim2;
        this.anim3 = anim3;
    }


    /**
     * Puts all three trails back to their first step and restarts the stagger count.
     */
    private void resetAnims() {
        this.anim1.counter = 0;
        this.anim1.step = 0;
        this.anim2.counter = 0;
        this.anim2.step = 0;
        this.anim3.counter = 0;
        this.anim3.step = 0;
        this.delayCount = 0;
    }

    // Starts the three trail animations one after another, spaced by delay ticks.
    private void updateParticles(SpriteBatch batch) {
        // Trails draw only while pos.y is below 450, and delayCount only counts here. With delay
        // 50, anim2 starts on the 52nd counted call and anim3 on the 102nd.
        if (pos.y < 450.0F) {
            if (!anim1.finished) {
                anim1.draw(batch, vx, vy, pos.x, pos.y, angleRad);
            }

            if (delayCount > delay && !anim2.finished) {
                anim2.draw(batch, vx, vy, pos.x, pos.y, angleRad);
            }

            if (delayCount > delay + delay && !anim3.finished) {
                anim3.draw(batch, vx, vy, pos.x, pos.y, angleRad);
            }

            ++delayCount;
            // Trails are retired only after explode() and once all three have finished.
            if (dead && anim1.finished && dead && anim2.finished
                    && dead && anim3.finished) {
                finishedAll = true;
            }
        }

        // While done stays true, this runs on every call, so the trails are held at their start
        // until the sprite rises again.
        if (done || resetFlag) {
            anim1.finished = false;
            anim2.finished = false;
            anim3.finished = false;
            delayCount = 0;
            resetAnims();
        }

        // Consumes the flag and clears respawnCount, so a later repeat can raise it again.
        if (resetFlag) {
            resetFlag = false;
            respawnCount = 0;
        }

    }

    /**
     * Runs every call while the sprite sits at limit. Clearing soundPlayed lets the falling sound
     * play on the next descent.
     */
    private void resetState() {
        soundPlayed = 0;
        // rot climbs 10 per call until it is 0. From the -180 set at the wrap that takes 18 calls,
        // and the following call restores the upward heading and the steering stages.
        if (rot != 0) {
            rot += 10;
        } else {
            revealed = false;
            ticks = 0;
            done = false;
            steady = false;
            moving = true;
            angleDeg = 90.0F;
            rot = 0;
            stage1 = 0;
            stage2 = 0;
            if (syncLeft || syncRight) {
                useSaved = true;
            }
        }
    }

    /**
     * Mirrored sprites use MathUtils.random(-60, 60). Otherwise the range is -30 to 30, forced to 0
     * when angleDeg is above 300.
     */
    private int randomAngle() {
        int angle = 0;
        if (!mirror) {
            angle = MathUtils.random(-30, 30);
        }

        if(!mirror) {
            if (angleDeg > 300.0F) {
                angle = 0;
            }
        }

        if(mirror) {
            angle = MathUtils.random(-60, 60);
        }

        return angle;
    }

    /**
     * MathUtils.random with two ints is inclusive, so this picks from the 41 values -20 to 20 for
     * the first band.
     */
    private int randomSpread() {
        return MathUtils.random(-20, 20);
    }

    /**
     * Index n gives "bonus" followed by (n+1)*100 and that many points, so 4 gives "bonus500" and
     * 500. spawn() only yields 0 to 9, so some case always matches.
     */
    private void updateBonusImage() {
        switch (bonusIndex) {
            case 0:
                bonusImage = "bonus100";
                points = 100;
                break;
            case 1:
                bonusImage = "bonus200";
                points = 200;
                break;
            case 2:
                bonusImage = "bonus300";
                points = 300;
                break;
            case 3:
                bonusImage = "bonus400";
                points = 400;
                break;
            case 4:
                bonusImage = "bonus500";
                points = 500;
                break;
            case 5:
                bonusImage = "bonus600";
                points = 600;
                break;
            case 6:
                bonusImage = "bonus700";
                points = 700;
                break;
            case 7:
                bonusImage = "bonus800";
                points = 800;
                break;
            case 8:
                bonusImage = "bonus900";
                points = 900;
                break;
            case 9:
                bonusImage = "bonus1000";
                points = 1000;
                break;
        }

    }

    // Cycles through the four frames, switching every 25 ticks.
    private void advanceFrame() {
        if (frameIndex == 0) {
            // When revealed, every slot picks revealedFrame, so a revealed sprite shows one steady
            // image.
            this.imageName = this.revealed ? revealedFrame : frame1;
        }

        if (frameIndex == 25) {
            this.imageName = this.revealed ? revealedFrame : frame2;
        }

        if (frameIndex == 50) {
            this.imageName = this.revealed ? revealedFrame : frame3;
        }

        if (frameIndex == 75) {
            this.imageName = this.revealed ? revealedFrame : frame4;
        }

        // Between switch points the last name stays, so frameIndex 60 keeps frame3 until 75.
        ++frameIndex;
        if (frameIndex == 100) {
            frameIndex = 0;
        }

    }

    /**
     * Called by draw() on every call after explode(). Each explosion image is drawn on a single
     * step, 2, 4, 6 or 8, and nothing is drawn on the other steps up to 12.
     */
    public void drawAt(float xPos, float yPos, SpriteBatch batch) {
        if (initState == 0) {
            initState = 1;
            startX = xPos;
            startY = yPos;
        }

        if (animStep == 2) {
            batch.draw(atlas.findRegion(explosion1), xPos, yPos, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, rot);
        }

        if (animStep == 4) {
            batch.draw(atlas.findRegion(explosion2), xPos, yPos, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, rot);
        }

        if (animStep == 6) {
            batch.draw(atlas.findRegion(explosion3), xPos, yPos, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, rot);
        }

        if (animStep == 8) {
            batch.draw(atlas.findRegion(explosion4), xPos, yPos, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, rot);
        }

        if (animStep > 12) {
            // The bonus appears only if spawn() chose it and the sprite had been revealed before
            // it died.
            if (spawned && this.revealed) {
                if (blinkState == 0) {
                    blinkState = 1;
                }

                if (blinkCount < 40) {
                    batch.draw(atlas.findRegion(bonusImage), startX, startY, width / 2.0F, height / 2.0F,
                            width, height, 1.0F, 1.0F, 0.0F);
                }

                ++blinkCount;
            }

            // Move the sprite off screen once the explosion is over.
            start.x = 0.0F;
            start.y = -300.0F;
            pos.x = 0.0F;
            pos.y = -300.0F;
            posX = 0.0F;
            posY = -300.0F;
        }

        ++animStep;
    }

    /**
     * The angleDeg parameter shadows the field and reaches move() as the steering anchor.
     */
    public void draw(SpriteBatch batch, float angleDeg, float shipX) {
        if (!finishedAll) {
            updateParticles(batch);
        }

        advanceFrame();
        // A frame-rate independent step: speedScale 120 at a delta of 1/60 gives 2 units per call.
        speed = speedScale*Gdx.graphics.getDeltaTime();
        // The check runs before ticks is incremented, so trigger 0 reveals on the first armed
        // call. Revealing also snaps pos back to start.
        if (ticks == trigger) {
            if (armed) {
                revealed = true;
                pos.x = start.x;
                pos.y = start.y;
            }
        }

        if (armed) {
            if (!ship.paused) {
                ++ticks;
            }
        }

        // Until revealed, the sprite is drawn at start, which scroll() keeps drifting.
        if (!revealed) {
            posX = start.x;
            posY = start.y;
        }

        if (!dead) {
            scroll();
        }

        // posX is copied before move() runs, so the drawn position lags pos by one call.
        if (revealed) {
            if (armed) {
                posX = pos.x;
                posY = pos.y;
            }
        }


        if (revealed) {
            if (armed) {
                move(angleDeg, shipX, batch);
            }
        }

        if (!dead) {
            batch.draw(atlas.findRegion(imageName), posX, posY, width / 2.0F,
                    height / 2.0F, width, height, 1.0F, 1.0F, rot);
        }

        if (dead) {
            drawAt(posX, posY, batch);
        }

    }

    /**
     * explode() disarms the sprite, so draw() stops moving it and hands drawing to drawAt().
     * Explosions are drawn with rot -180.
     */
    public void explode(SpriteBatch batch) {
        // Disarming stops the tick count, the reveal and move() in draw(). revealed is left
        // unchanged, so drawAt() can still show the bonus.
        this.dead = true;
        armed = false;
        steady = false;
        targetAngle = 0;
        this.moving = false;
        this.rot = -180;
    }

    /**
     * MathUtils.random(9) is inclusive, so all ten bonuses can be picked.
     */
    public void spawn() {
        this.spawned = true;
        bonusIndex = MathUtils.random(9);
        updateBonusImage();
    }

    public void move(float angleDeg, float shipX, SpriteBatch batch) {
        // With useSaved set, the saved heading, anchor and rot override the live values on every
        // call, and velX/velY replace the computed step. It is cleared only once pos.y drops below
        // 10.
        if(!useSaved) {
            this.anchorAngle = angleDeg;
        }

        if (useSaved) {
            anchorAngle = savedAnchor;
            this.angleDeg = savedAngle;
            rot = savedRot;
        }

        // The heading is in degrees. At -90 with speed 2, vx is about 0 and vy is -2, so pos.y
        // falls by 2 per call.
        angleRad = Math.toRadians(this.angleDeg);
        vx = speed * Math.cos(angleRad);
        vy = speed * Math.sin(angleRad);
        // vx and vy are computed even under useSaved, because the trails still read them.
        if (!useSaved) {
            pos.x += vx;
            pos.y += vy;
        }

        if (useSaved) {
            pos.x += velX;
            pos.y += velY;
        }

        if (moving) {
            // Plays once per descent, and resetState() re-arms it. The returned id is kept in
            // soundId.
            if (soundEnabled && soundPlayed == 0){
                soundPlayed = 1;
                soundId = GameScreen.fallingSound.play(0.3F);
            }

            // Steer the heading towards anchorAngle plus the random target offset.
            if (mirror && !steady) {
                // The mirrored goal is anchorAngle minus targetAngle. With anchor -90 and target
                // 10 the goal is -100, so a heading of 90 loses 8 each call.
                if (this.angleDeg > this.anchorAngle - this.targetAngle) {
                    this.angleDeg -= this.turnSpeed;
                    if (rot > this.anchorAngle - 90.0F) {
                        rot -= this.turnSpeed;
                    }
                }

                if (this.angleDeg < this.anchorAngle - this.targetAngle) {
                    this.angleDeg += this.turnSpeed;
                    if (rot < this.anchorAngle - 90.0F) {
                        rot += this.turnSpeed;
                    }
                }
            }

            if (!mirror && !steady) {
                // The heading is compared one turn lower, minus 360, and the 360 to 361 gap gives
                // a one degree band. With anchor -90 and target 10 the goal is -80, and from 90
                // the heading gains 8 per call until it reaches 282. rot follows only while it is
                // above anchorAngle - 90.
                if (this.angleDeg - 360.0F < this.anchorAngle + this.targetAngle) {
                    this.angleDeg += this.turnSpeed;
                    if (rot > this.anchorAngle - 90.0F) {
                        rot += this.turnSpeed;
                    }
                }

                if (this.angleDeg - 361.0F > this.anchorAngle + this.targetAngle) {
                    this.angleDeg -= this.turnSpeed;
                    if (rot > this.anchorAngle - 90.0F) {
                        rot -= this.turnSpeed;
                    }
                }
            }

            // There are four bands by pos.y. Between 780 and 600 the first offset is chosen once.
            // Between 600 and 400 the sprite holds steady. Between 400 and 390 a second offset is
            // chosen once. Below 370 it holds steady again. A step over 10 per call can pass the
            // 390 to 400 window without picking.
            if (pos.y < 780.0F && pos.y > 600.0F && stage1 == 0) {
                targetAngle = randomSpread();
                stage1 = 1;
                steady = false;
                turnSpeed = 8.0F;
            }

            if (pos.y < 600.0F && pos.y > 400.0F) {
                steady = true;
            }

            if (pos.y < 400.0F && pos.y > 390.0F && stage2 == 0) {
                targetAngle = randomAngle();
                stage2 = 1;
                steady = false;
                turnSpeed = 8.0F;
            }

            if (pos.y < 370.0F) {
                steady = true;
            }

            // Outside x -100 to 900 the heading is forced straight down.
            if (pos.x > 900.0F || pos.x < -100.0F) {
                this.angleDeg = -90.0F;
            }

            if (pos.y < 10.0F) {
                useSaved = false;
            }

            // The sprite re-enters at y 880 over start.x. Without repeat it stops and sets done.
            // With repeat the stages rerun, and the trails restart only on the first repeat until
            // resetFlag is handled.
            if (pos.y < 10.0F) {
                pos.y = 880.0F;
                pos.x = start.x;
                steady = false;
                turnSpeed = 8.0F;
                // done and rot -180 hand control to the landing block below.
                if (!repeat) {
                    moving = false;
                    done = true;
                    rot = -180;
                } else {
                    moving = true;
                    done = false;
                    steady = false;
                    stage1 = 0;
                    stage2 = 0;
                    if (this.respawnCount == 0) {
                        resetFlag = true;
                        this.respawnCount = 1;
                    }
                }
            }
        }

        // Once done, the sprite drops at -90 under start.x until it reaches limit, is clamped
        // there, and resetState runs every call.
        if (done) {
            // On the wrap call pos.y is exactly 880, so landing starts on the next call. With
            // limit 100 and speed 2 the drop takes about 390 calls.
            if (pos.y < 880.0F) {
                pos.x = start.x;
                this.angleDeg = -90.0F;
                if (pos.y < limit) {
                    vy = 0.0D;
                    vx = 0.0D;
                    pos.y = limit;
                    resetState();
                }
            }
        }

    }

    /**
     * Called from draw() each call until dead. With drift 0.6, start.x moves 36 units over 60
     * calls, and a landed sprite follows it because the landing block copies start.x.
     */
    public void scroll() {
        start.x += drift;
    }

    /**
     * 0 until the falling sound plays in move(), and cleared by resetState().
     */
    private int soundPlayed;
    long soundId;

    /**
     * Updates and returns the same Rectangle each call, so a caller holding it sees later
     * positions. The box starts 3 units right of posX.
     */
    public Rectangle getBounds() {
        bounds.x = this.posX + 3.0F;
        bounds.y = this.posY;
        return bounds;
    }
}
