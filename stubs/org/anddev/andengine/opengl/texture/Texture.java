// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// an atlas of a given size that regions are placed on; held only, as nothing is rendered.
package org.anddev.andengine.opengl.texture;

public class Texture {
    private final int mWidth, mHeight;
    private final TextureOptions mTextureOptions;

    public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
        mTextureOptions = pTextureOptions;
    }
}
