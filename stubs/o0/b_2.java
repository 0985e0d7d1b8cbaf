package o0;

import com.badlogic.gdx.graphics.Color;

/** Stand-in for libGDX's Color constants under their obfuscated names. */
public final class b_2 {
    public static final Color s = Color.GREEN;
    public static final Color e = Color.WHITE;
    public static final Color E = Color.YELLOW;

    private b_2() {
    }
}
