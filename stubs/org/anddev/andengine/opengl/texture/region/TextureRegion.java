// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// a rectangle of an atlas, in pixels.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
    protected final Texture mTexture;
    protected final int mTexturePositionX, mTexturePositionY, mWidth, mHeight;

    public TextureRegion(Texture pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight) {
        mTexture = pTexture;
        mTexturePositionX = pTexturePositionX;
        mTexturePositionY = pTexturePositionY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }

    @Override
    public TextureRegion clone() {
        return new TextureRegion(mTexture, mTexturePositionX, mTexturePositionY, mWidth, mHeight);
    }
}
