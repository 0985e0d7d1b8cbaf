package j0;

import com.badlogic.gdx.ApplicationListener;

/**
 * Stand-in for libGDX's ApplicationAdapter under its obfuscated name: the backend's calls reach
 * j() create, h() resize, n() render, b() resume and a() dispose.
 */
public abstract class d_2 implements ApplicationListener {
    public void j() {
    }

    public void h(int width, int height) {
    }

    public void n() {
    }

    public void b() {
    }

    public void a() {
    }

    @Override
    public void create() {
        j();
    }

    @Override
    public void resize(int width, int height) {
        h(width, height);
    }

    @Override
    public void render() {
        n();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        b();
    }

    @Override
    public void dispose() {
        a();
    }
}
