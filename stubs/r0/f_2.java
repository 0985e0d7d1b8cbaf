package r0;

import com.badlogic.gdx.math.Rectangle;

/** Stand-in for libGDX's Rectangle under its obfuscated names: c x, d y, e width, f height. */
public final class f_2 {
    public float c, d, e, f;

    public boolean a(f_2 other) {
        return new Rectangle(c, d, e, f).overlaps(new Rectangle(other.c, other.d, other.e, other.f));
    }
}
