package r0;

/** Stand-in for libGDX's Vector2 under its obfuscated names: c x, d y. */
public final class g_2 {
    public float c, d;

    public g_2() {
    }

    public g_2(float x, float y) {
        this.c = x;
        this.d = y;
    }
}
