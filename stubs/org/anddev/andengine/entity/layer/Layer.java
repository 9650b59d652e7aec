// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// an ordered list of shapes; the order is the draw order, the last on top.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class Layer {
    private final ArrayList<Shape> mEntities = new ArrayList<Shape>();

    public void addEntity(Shape pEntity) { mEntities.add(pEntity); }
    public boolean removeEntity(Shape pEntity) { return mEntities.remove(pEntity); }
    public void clear() { mEntities.clear(); }

    /**
     * Orders the entities by z-index. No shape here carries one (the game sets none), so every
     * entity keeps its place.
     */
    public void sortEntities() {
    }

    public void onUpdate(float pSecondsElapsed) {
        for (Shape entity : new ArrayList<Shape>(mEntities))
            entity.onUpdate(pSecondsElapsed);
    }
}
