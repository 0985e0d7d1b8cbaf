package j0;

import com.badlogic.gdx.Preferences;

/** Stand-in for libGDX's Preferences under its obfuscated name. */
public final class o_2 {
    private final Preferences preferences;

    o_2(Preferences preferences) {
        this.preferences = preferences;
    }

    public int b(String key) {
        return preferences.getInteger(key);
    }

    public void a(String key, int value) {
        preferences.putInteger(key, value);
    }

    public void flush() {
        preferences.flush();
    }
}
