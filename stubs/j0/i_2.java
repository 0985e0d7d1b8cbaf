package j0;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for libGDX's Gdx under its obfuscated name (a app, b graphics, c audio, d input,
 * e files, g gl). Each member hands on to the running libGDX 1.11.0 backend.
 */
public final class i_2 {
    public static final App a = new App();
    public static final Graphics b = new Graphics();
    public static final Audio c = new Audio();
    public static final Input d = new Input();
    public static final Files e = new Files();
    public static final GL g = new GL();

    private i_2() {
    }

    public static final class App {
        public o_2 h(String name) {
            return new o_2(Gdx.app.getPreferences(name));
        }

        public int s() {
            return Gdx.app.getVersion();
        }
    }

    public static final class Graphics {
        public float a() {
            return Gdx.graphics.getDeltaTime();
        }
    }

    public static final class Audio {
        public k0.b_2 h(FileHandle file) {
            return new k0.b_2(Gdx.audio.newSound(file));
        }
    }

    public static final class Input {
        public void a(l_2 processor) {
            Gdx.input.setInputProcessor(processor);
        }
    }

    public static final class Files {
        public FileHandle a(String path) {
            return Gdx.files.internal(path);
        }
    }

    public static final class GL {
        public void d(float red, float green, float blue, float alpha) {
            Gdx.gl.glClearColor(red, green, blue, alpha);
        }

        public void a0(int mask) {
            Gdx.gl.glClear(mask);
        }
    }
}
