// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// runs its modifiers side by side; it is finished when all of them are.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class ParallelShapeModifier implements IShapeModifier {
    private final IShapeModifier[] mShapeModifiers;

    public ParallelShapeModifier(IShapeModifier... pShapeModifiers) {
        mShapeModifiers = pShapeModifiers;
    }

    public void onUpdate(float pSecondsElapsed, Shape pShape) {
        for (IShapeModifier modifier : mShapeModifiers)
            if (!modifier.isFinished())
                modifier.onUpdate(pSecondsElapsed, pShape);
    }

    public boolean isFinished() {
        for (IShapeModifier modifier : mShapeModifiers)
            if (!modifier.isFinished())
                return false;
        return true;
    }
}
