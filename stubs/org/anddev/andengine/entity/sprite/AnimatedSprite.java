// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// a sprite showing one tile of a tiled region at a time.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
    private int mCurrentTileIndex = 0;

    public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    public int getCurrentTileIndex() { return mCurrentTileIndex; }

    /** Keeps the index within the region's tiles. */
    public void setCurrentTileIndex(int pTileIndex) {
        int tiles = ((TiledTextureRegion) getTextureRegion()).getTileCount();
        mCurrentTileIndex = Math.max(0, Math.min(tiles - 1, pTileIndex));
    }
}
