package app.bonus;

import p0.e_2;
import p0.f_2;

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
    private final f_2 atlas;
    private final r0.f_2 bounds = new r0.f_2();

    public AnimFrame(float x, float y, f_2 atlas) {
        this.x = x;
        this.y = y;
        this.atlas = atlas;
    }

    public void draw(e_2 batch, double vx, double vy, float invaderX, float invaderY, double angleRad) {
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
        batch.x(atlas.h("bomb"), x, y);
    }

    public void dispose() {
        counter = 0;
        step = 0;
        finished = false;
        y = -100.0F;
    }

    public r0.f_2 bounds() {
        bounds.c = x;
        bounds.d = y;
        bounds.e = atlas.h("bomb").c();
        bounds.f = atlas.h("bomb").b();
        return bounds;
    }
}
