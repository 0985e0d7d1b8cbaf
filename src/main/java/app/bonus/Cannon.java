package app.bonus;

import j0.i_2;

import p0.e_2;
import p0.f_2;

/**
 * The player's shot, one at a time. While the fire zone is held (moveLeft) and no shot is in
 * flight, a shot leaves from baseY over the ship with the shot sound and climbs at speed units per
 * second. It ends at the top of the view, or when GameScreen marks it as a hit (firing), which
 * also leaves it dead until the next shot. offsetY is its height above baseY.
 */
public class Cannon {
    boolean moveLeft;
    boolean shooting;
    boolean firing;
    boolean dead;
    float offsetY;
    int fireTimer;
    private final float baseY;
    private final float speed;
    private final f_2 atlas;
    private final k0.b_2 shotSound;
    private float shotX;
    private final r0.f_2 bounds = new r0.f_2();

    public Cannon(float baseY, float speed, f_2 atlas, k0.b_2 shotSound) {
        this.baseY = baseY;
        this.speed = speed;
        this.atlas = atlas;
        this.shotSound = shotSound;
    }

    public void draw(e_2 batch, float shipX) {
        fireTimer++;
        if (shooting && (firing || baseY + offsetY > 800.0F)) {
            shooting = false;
            dead = firing;
            firing = false;
        }

        // A short rest between shots, so a held zone fires a stream of single shots.
        if (!shooting && moveLeft && fireTimer > 10) {
            shooting = true;
            dead = false;
            offsetY = 0.0F;
            fireTimer = 0;
            shotX = shipX + 18.0F;
            shotSound.q();
        }

        if (shooting) {
            offsetY += speed * i_2.b.a();
            batch.x(atlas.h("shot"), shotX, baseY + offsetY);
        }
    }

    /**
     * The shot's box, or an empty box far below the view while no shot is in flight.
     */
    public r0.f_2 bounds() {
        bounds.c = shotX;
        bounds.d = shooting ? baseY + offsetY : -2000.0F;
        bounds.e = atlas.h("shot").c();
        bounds.f = atlas.h("shot").b();
        return bounds;
    }
}
