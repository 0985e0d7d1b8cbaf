package r0;

import com.badlogic.gdx.math.MathUtils;

/** Stand-in for libGDX's MathUtils under its obfuscated names. */
public final class b_2 {
    private b_2() {
    }

    public static int h(int start, int end) {
        return MathUtils.random(start, end);
    }

    public static int g(int range) {
        return MathUtils.random(range);
    }

    public static float a(float y, float x) {
        return MathUtils.atan2(y, x);
    }
}
