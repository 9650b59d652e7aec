// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// a rectangle with position, size, rotation, colour and running shape modifiers. It is a touch
// area over its unrotated rectangle.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape implements Scene.ITouchArea {
    private float mX, mY;
    private final float mWidth, mHeight;
    private float mRotation = 0;
    private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    private int mSourceBlendFunction, mDestinationBlendFunction;
    private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

    public Shape(float pX, float pY, float pWidth, float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public void setRotation(float pRotation) { mRotation = pRotation; }
    public void setAlpha(float pAlpha) { mAlpha = pAlpha; }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        setColor(pRed, pGreen, pBlue);
        mAlpha = pAlpha;
    }

    public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
        mSourceBlendFunction = pSourceBlendFunction;
        mDestinationBlendFunction = pDestinationBlendFunction;
    }

    /** Shapes here have no velocity or acceleration, so there is no physics to switch. */
    public void setUpdatePhysics(boolean pUpdatePhysics) {
    }

    public void addShapeModifier(IShapeModifier pShapeModifier) { mShapeModifiers.add(pShapeModifier); }
    public void clearShapeModifiers() { mShapeModifiers.clear(); }

    public final void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /** Advances the modifiers and drops those that have finished. */
    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IShapeModifier modifier : new ArrayList<IShapeModifier>(mShapeModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished())
                mShapeModifiers.remove(modifier);
        }
    }

    public boolean contains(float pX, float pY) {
        return pX >= mX && pX <= mX + mWidth && pY >= mY && pY <= mY + mHeight;
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        return new float[] { pX - mX, pY - mY };
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
