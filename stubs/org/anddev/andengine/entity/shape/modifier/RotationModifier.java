// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// turns a shape from one angle to another, in degrees.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends DurationShapeModifier {
    private final float mFromRotation, mToRotation;

    public RotationModifier(float pDuration, float pFromRotation, float pToRotation, IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
    }

    @Override
    protected void onSetValue(Shape pShape, float pPercentage) {
        pShape.setRotation(mFromRotation + (mToRotation - mFromRotation) * pPercentage);
    }
}
