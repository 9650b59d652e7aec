// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// a region cut into equal tiles, in columns and rows.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
    private final int mTileColumns, mTileRows;

    public TiledTextureRegion(Texture pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight, int pTileColumns, int pTileRows) {
        super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }

    public int getTileWidth() { return mWidth / mTileColumns; }
    public int getTileHeight() { return mHeight / mTileRows; }
    public int getTileCount() { return mTileColumns * mTileRows; }

    @Override
    public TiledTextureRegion clone() {
        return new TiledTextureRegion(mTexture, mTexturePositionX, mTexturePositionY, mWidth, mHeight, mTileColumns, mTileRows);
    }
}
