package app.bonus;

import j0.i_2;

import p0.e_2;
import p0.f_2;
import r0.g_2;

/**
 * The player's ship. It moves left or right inside the 480-wide view while the matching zone is
 * held. Once hit it stops, pauses the invaders' dive countdowns and explodes through states 1 to
 * 16, one state every 6 passes, well inside the 350-pass respawn pause.
 */
public class Ship {
    g_2 position;
    boolean paused;
    boolean movingLeft;
    boolean movingRight;
    boolean hit;
    boolean moving;
    int state;
    private final f_2 atlas;
    private final float startX, startY;
    private int stateTimer;
    private final r0.f_2 bounds = new r0.f_2();

    public Ship(g_2 position, f_2 atlas) {
        this.position = position;
        this.atlas = atlas;
        this.startX = position.c;
        this.startY = position.d;
    }

    public void draw(e_2 batch) {
        paused = hit;
        if (hit) {
            if (state < 16 && ++stateTimer % 6 == 0) {
                state++;
            }
            if (state < 16) {
                batch.x(atlas.h(state % 2 == 0 ? "shipboom1" : "shipboom2"), position.c, position.d);
            }
            return;
        }

        float step = 250.0F * i_2.b.a();
        if (movingLeft) {
            position.c = Math.max(0.0F, position.c - step);
        }
        if (movingRight) {
            position.c = Math.min(480.0F - atlas.h("ship").c(), position.c + step);
        }
        batch.x(atlas.h("ship"), position.c, position.d);
    }

    public void onGameOver() {
        movingLeft = false;
        movingRight = false;
    }

    public void reset() {
        position.c = startX;
        position.d = startY;
        paused = false;
        hit = false;
        movingLeft = false;
        movingRight = false;
        state = 0;
        stateTimer = 0;
    }

    public r0.f_2 bounds() {
        bounds.c = position.c + 4.0F;
        bounds.d = position.d;
        bounds.e = atlas.h("ship").c() - 8.0F;
        bounds.f = atlas.h("ship").b();
        return bounds;
    }
}
