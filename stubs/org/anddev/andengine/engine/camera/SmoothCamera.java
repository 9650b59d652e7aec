// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// a camera whose centre glides toward the one asked for, at most at its velocities (units a
// second). It takes a zoom speed too, but the game never zooms.
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends Camera {
    private float mMaxVelocityX, mMaxVelocityY;
    private float mTargetCenterX, mTargetCenterY;

    public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight);
        mMaxVelocityX = pMaxVelocityX;
        mMaxVelocityY = pMaxVelocityY;
        mTargetCenterX = getCenterX();
        mTargetCenterY = getCenterY();
    }

    public void setMaxVelocityX(float pMaxVelocityX) { mMaxVelocityX = pMaxVelocityX; }
    public void setMaxVelocityY(float pMaxVelocityY) { mMaxVelocityY = pMaxVelocityY; }

    @Override
    public void setCenter(float pCenterX, float pCenterY) {
        mTargetCenterX = pCenterX;
        mTargetCenterY = pCenterY;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        super.setCenter(step(getCenterX(), mTargetCenterX, mMaxVelocityX * pSecondsElapsed),
                step(getCenterY(), mTargetCenterY, mMaxVelocityY * pSecondsElapsed));
    }

    private static float step(float pFrom, float pTo, float pMaxStep) {
        return Math.max(pFrom - pMaxStep, Math.min(pFrom + pMaxStep, pTo));
    }
}
