package u0;

import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's Array under its obfuscated names: e adds. */
public final class a_2<T> extends Array<T> {
    public void e(T value) {
        add(value);
    }
}
