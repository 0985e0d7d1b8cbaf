package p0;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

/** Stand-in for libGDX's SpriteBatch under its obfuscated names. */
public final class e_2 extends SpriteBatch {
    public void h() {
        begin();
    }

    public void B() {
        end();
    }

    public void E(Matrix4 projection) {
        setProjectionMatrix(projection);
    }

    public void x(TextureRegion region, float x, float y) {
        draw(region, x, y);
    }

    public void z(TextureRegion region, float x, float y, float originX, float originY,
                  float width, float height, float scaleX, float scaleY, float rotation) {
        draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    public void w() {
        disableBlending();
    }

    public void A() {
        enableBlending();
    }

    public void a() {
        dispose();
    }
}
