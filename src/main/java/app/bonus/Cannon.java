package app.bonus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * The player's shot, one at a time. While the fire zone is held (fireHeld) and no shot is in
 * flight, a shot leaves from baseY over the ship with the shot sound and climbs at speed units per
 * second. It ends at the top of the view, or when GameScreen sets hit, which also leaves it
 * dead until the next shot. offsetY is its height above baseY.
 */
public class Cannon {
    boolean fireHeld;
    boolean shooting;
    boolean hit;
    boolean dead;
    float offsetY;
    int fireTimer;
    private final float baseY;
    private final float speed;
    private final TextureRegion shot;
    private final Sound shotSound;
    private float shotX;
    private final Rectangle bounds = new Rectangle();

    public Cannon(float baseY, float speed, TextureAtlas atlas, Sound shotSound) {
        this.baseY = baseY;
        this.speed = speed;
        this.shot = atlas.findRegion("shot");
        this.shotSound = shotSound;
    }

    public void draw(SpriteBatch batch, float shipX) {
        fireTimer++;
        if (shooting && (hit || baseY + offsetY > 800.0F)) {
            shooting = false;
            dead = hit;
            hit = false;
        }

        // A short rest between shots, so a held zone fires a stream of single shots.
        if (!shooting && fireHeld && fireTimer > 10) {
            shooting = true;
            dead = false;
            offsetY = 0.0F;
            fireTimer = 0;
            shotX = shipX + 18.0F;
            shotSound.play();
        }

        if (shooting) {
            offsetY += speed * Gdx.graphics.getDeltaTime();
            batch.draw(shot, shotX, baseY + offsetY);
        }
    }

    /**
     * The shot's box, or an empty box far below the view while no shot is in flight.
     */
    public Rectangle bounds() {
        bounds.x = shotX;
        bounds.y = shooting ? baseY + offsetY : -2000.0F;
        bounds.width = shot.getRegionWidth();
        bounds.height = shot.getRegionHeight();
        return bounds;
    }
}
