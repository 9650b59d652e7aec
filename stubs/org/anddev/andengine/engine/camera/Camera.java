// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// the visible part of the scene, as a rectangle in scene coordinates.
package org.anddev.andengine.engine.camera;

public class Camera {
    private float mMinX, mMinY;
    private final float mWidth, mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mMinX = pX;
        mMinY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public float getMinX() { return mMinX; }
    public float getMinY() { return mMinY; }
    public float getCenterX() { return mMinX + mWidth / 2; }
    public float getCenterY() { return mMinY + mHeight / 2; }

    public void setCenter(float pCenterX, float pCenterY) {
        mMinX = pCenterX - mWidth / 2;
        mMinY = pCenterY - mHeight / 2;
    }

    /** Called by the engine each tick; a plain camera has nothing to animate. */
    public void onUpdate(float pSecondsElapsed) {
    }
}
