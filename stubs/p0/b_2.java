package p0;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/** Stand-in for libGDX's BitmapFont under its obfuscated names. */
public final class b_2 extends BitmapFont {
    private final Data data = new Data();

    public b_2(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }

    public void h(e_2 batch, CharSequence text, float x, float y) {
        draw(batch, text, x, y);
    }

    public void z(Color color) {
        setColor(color);
    }

    public Data v() {
        return data;
    }

    public void a() {
        dispose();
    }

    /** The font's BitmapFontData: h adds to the scale, k sets it. */
    public final class Data {
        public void h(float amount) {
            getData().scale(amount);
        }

        public void k(float scale) {
            getData().setScale(scale);
        }
    }
}
