// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// the colour the scene is cleared to, held only, as nothing is rendered.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
    private final float mRed, mGreen, mBlue;

    public ColorBackground(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }
}
