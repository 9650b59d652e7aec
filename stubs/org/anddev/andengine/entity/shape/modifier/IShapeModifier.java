// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// a change to a shape spread over time.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public interface IShapeModifier {
    void onUpdate(float pSecondsElapsed, Shape pShape);

    boolean isFinished();
}
