// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// the part MoveModifier and RotationModifier share: a run of pDuration seconds whose progress
// goes through the ease function.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationShapeModifier implements IShapeModifier {
    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed = 0;

    protected DurationShapeModifier(float pDuration, IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mEaseFunction = pEaseFunction;
    }

    public void onUpdate(float pSecondsElapsed, Shape pShape) {
        if (isFinished())
            return;
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        onSetValue(pShape, mDuration <= 0 ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
    }

    public boolean isFinished() { return mSecondsElapsed >= mDuration; }

    /** pPercentage runs from 0 at the start to 1 at the end. */
    protected abstract void onSetValue(Shape pShape, float pPercentage);
}
