package o0;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;

/** Stand-in for libGDX's OrthographicCamera under its obfuscated names. */
public final class j_2 extends OrthographicCamera {
    public final Matrix4 f = combined;

    public void a(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
    }
}
