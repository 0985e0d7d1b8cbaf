package p0;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for libGDX's TextureAtlas under its obfuscated names. */
public final class f_2 extends TextureAtlas {
    private final Map<String, Region> regions = new HashMap<>();

    public f_2(String packFile) {
        super(Gdx.files.internal(packFile));
    }

    /** The named region, or null when the atlas has none, as findRegion answers. */
    public Region h(String name) {
        Region region = regions.get(name);
        if (region == null) {
            TextureRegion found = findRegion(name);
            if (found == null) {
                return null;
            }
            region = new Region(found);
            regions.put(name, region);
        }
        return region;
    }

    public void a() {
        dispose();
    }

    /** A packed region: c() width, b() height. */
    public static final class Region extends TextureRegion {
        Region(TextureRegion region) {
            super(region);
        }

        public int c() {
            return getRegionWidth();
        }

        public int b() {
            return getRegionHeight();
        }
    }
}
