package j0;

import com.badlogic.gdx.InputProcessor;

/**
 * Stand-in for libGDX's InputProcessor under its obfuscated names; the backend's events reach
 * them through the real names.
 */
public interface l_2 extends InputProcessor {
    boolean m(int keycode);

    boolean l(int keycode);

    boolean g(char character);

    boolean d(int x, int y, int pointer, int button);

    boolean f(int x, int y, int pointer, int button);

    boolean k(int x, int y, int pointer);

    boolean e(int x, int y);

    boolean i(float amountX, float amountY);

    @Override
    default boolean keyDown(int keycode) {
        return m(keycode);
    }

    @Override
    default boolean keyUp(int keycode) {
        return l(keycode);
    }

    @Override
    default boolean keyTyped(char character) {
        return g(character);
    }

    @Override
    default boolean touchDown(int x, int y, int pointer, int button) {
        return d(x, y, pointer, button);
    }

    @Override
    default boolean touchUp(int x, int y, int pointer, int button) {
        return f(x, y, pointer, button);
    }

    @Override
    default boolean touchDragged(int x, int y, int pointer) {
        return k(x, y, pointer);
    }

    @Override
    default boolean mouseMoved(int x, int y) {
        return e(x, y);
    }

    @Override
    default boolean scrolled(float amountX, float amountY) {
        return i(amountX, amountY);
    }
}
