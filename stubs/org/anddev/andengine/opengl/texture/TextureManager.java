// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// the atlases handed over for drawing.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
    private final ArrayList<Texture> mTextures = new ArrayList<Texture>();

    public void loadTextures(Texture... pTextures) {
        for (Texture texture : pTextures)
            if (!mTextures.contains(texture))
                mTextures.add(texture);
    }
}
