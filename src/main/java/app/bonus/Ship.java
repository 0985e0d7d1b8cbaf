/*
 * Each draw pass takes one of two paths. If hit is clear, it slides the ship by a frame-time step
 * and clamps it to the view. If hit is set, it copies hit into paused and advances an explosion
 * counter instead of moving. reset puts the ship back where it was built and clears every flag and
 * counter. bounds gives a box narrowed on both sides for collision tests.
 */
package app.bonus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * The player's ship. It moves left or right inside the 480-wide view while the matching zone is
 * held. Once hit it stops, pauses the invaders' dive countdowns and explodes through states 1 to
 * 16, one state every 6 passes, well inside the 350-pass respawn pause.
 */
public class Ship {
    Vector2 position;
    boolean paused;
    boolean movingLeft;
    boolean movingRight;
    boolean hit;
    boolean moving;
    int state;
    private final TextureAtlas atlas;
    private final TextureRegion shipRegion;
    private final float startX, startY;
    private int stateTimer;
    private final Rectangle bounds = new Rectangle();

    public Ship(Vector2 position, TextureAtlas atlas) {
        this.position = position;
        this.atlas = atlas;
        this.shipRegion = atlas.findRegion("ship");
        this.startX = position.x;
        this.startY = position.y;
    }

    public void draw(SpriteBatch batch) {
        // paused mirrors hit on every pass, so it is set for as long as the explosion and the
        // respawn pause last.
        paused = hit;
        if (hit) {
            // The timer runs only while state is under 16, and every sixth tick raises state by
            // one. For example, state is 1 at tick 6 and reaches 16 at tick 96, after which it
            // stays put.
            if (state < 16 && ++stateTimer % 6 == 0) {
                state++;
            }
            if (state < 16) {
                // Even states show the first boom image and odd states the second, so the image
                // alternates every 6 passes. At 16 nothing is drawn.
                batch.draw(atlas.findRegion(state % 2 == 0 ? "shipboom1" : "shipboom2"), position.x, position.y);
            }
            return;
        }

        // 250 units per second times the frame time. At 1/60 s that is about 4.17 units per pass.
        float step = 250.0F * Gdx.graphics.getDeltaTime();
        if (movingLeft) {
            position.x = Math.max(0.0F, position.x - step);
        }
        if (movingRight) {
            // The right limit keeps the whole sprite inside the view. With a region 40 wide, the
            // ship stops at x 440.
            position.x = Math.min(480.0F - shipRegion.getRegionWidth(), position.x + step);
        }
        batch.draw(shipRegion, position.x, position.y);
    }

    public void onGameOver() {
        movingLeft = false;
        movingRight = false;
    }

    public void reset() {
        // position is the same Vector2 handed to the constructor, so reset writes into that shared
        // object.
        position.x = startX;
        position.y = startY;
        paused = false;
        hit = false;
        movingLeft = false;
        movingRight = false;
        state = 0;
        stateTimer = 0;
    }

    public Rectangle bounds() {
        // The box starts 4 units in from each side, so a region 40 wide gives a hit box 32 wide.
        bounds.x = position.x + 4.0F;
        bounds.y = position.y;
        bounds.width = shipRegion.getRegionWidth() - 8.0F;
        bounds.height = shipRegion.getRegionHeight();
        return bounds;
    }
}
