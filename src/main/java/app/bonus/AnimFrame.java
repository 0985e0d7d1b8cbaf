package app.bonus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * One shot of a diving invader. Its first draw call (step 0) launches it from the invader along
 * the invader's sideways drift, falling faster than it; it ends below the view, where it stays
 * until the invader restarts it (counter and step back to 0, finished false) or dispose() clears it.
 */
public class AnimFrame {
    int counter;
    int step;
    boolean finished;
    private float x, y, dx, dy;
    private final TextureRegion bomb;
    private final Rectangle bounds = new Rectangle();

    public AnimFrame(float x, float y, TextureAtlas atlas) {
        this.x = x;
        this.y = y;
        this.bomb = atlas.findRegion("bomb");
    }

    public void draw(SpriteBatch batch, double vx, double vy, float invaderX, float invaderY, double angleRad) {
        if (step == 0) {
            step = 1;
            x = invaderX + 15.0F;
            y = invaderY;
            dx = (float) vx;
            dy = -Math.abs((float) vy) - 3.0F;
        }
        counter++;
        x += dx;
        y += dy;
        if (y < -20.0F) {
            finished = true;
            return;
        }
        batch.draw(bomb, x, y);
    }

    public void dispose() {
        counter = 0;
        step = 0;
        finished = false;
        y = -100.0F;
    }

    public Rectangle bounds() {
        bounds.x = x;
        bounds.y = y;
        bounds.width = bomb.getRegionWidth();
        bounds.height = bomb.getRegionHeight();
        return bounds;
    }
}
