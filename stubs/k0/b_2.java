package k0;

import com.badlogic.gdx.audio.Sound;

/** Stand-in for libGDX's Sound under its obfuscated name. */
public final class b_2 {
    private final Sound sound;

    public b_2(Sound sound) {
        this.sound = sound;
    }

    public long q() {
        return sound.play();
    }

    public long m(float volume) {
        return sound.play(volume);
    }

    public long t(float volume) {
        return sound.loop(volume);
    }

    public void d() {
        sound.stop();
    }

    public void a() {
        sound.dispose();
    }
}
