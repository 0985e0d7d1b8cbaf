package o0;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX's Texture under its obfuscated names. */
public final class m_2 extends Texture {
    public m_2(FileHandle file) {
        super(file);
    }

    public void a() {
        dispose();
    }
}
