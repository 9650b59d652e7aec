// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// layers of entities, update handlers, touch areas and one child scene (a HUD) on top.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Keeps layers, update handlers, touch areas and one child scene, updating them in that order each
 * tick and passing touches to the child first. The background is only stored and nothing is drawn,
 * whereas AndEngine's scene renders its background and layers each frame.
 */
public class Scene {
    private final Layer[] mLayers;
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private boolean mOnAreaTouchTraversalFrontToBack = false;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private Scene mChildScene;
    private ColorBackground mBackground;

    public Scene(int pLayerCount) {
        mLayers = new Layer[pLayerCount];
        for (int i = 0; i < pLayerCount; i++)
            mLayers[i] = new Layer();
    }

    public Layer getLayer(int pLayerIndex) { return mLayers[pLayerIndex]; }
    public Layer getBottomLayer() { return mLayers[0]; }
    public Layer getTopLayer() { return mLayers[mLayers.length - 1]; }
    public void setBackground(ColorBackground pBackground) { mBackground = pBackground; }
    public void setChildScene(Scene pChildScene) { mChildScene = pChildScene; }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

    public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
    public void unregisterTouchArea(ITouchArea pTouchArea) { mTouchAreas.remove(pTouchArea); }
    public void clearTouchAreas() { mTouchAreas.clear(); }
    /** The area registered last, drawn on top, is asked first. */
    public void setOnAreaTouchTraversalFrontToBack() { mOnAreaTouchTraversalFrontToBack = true; }
    public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }

    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers))
            handler.onUpdate(pSecondsElapsed);
        for (Layer layer : mLayers)
            layer.onUpdate(pSecondsElapsed);
        if (mChildScene != null)
            mChildScene.onUpdate(pSecondsElapsed);
    }

    /**
     * The child scene is asked first, then each touch area holding the point until one takes it,
     * then the scene's listener.
     */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        if (mChildScene != null && mChildScene.onSceneTouchEvent(pSceneTouchEvent))
            return true;
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
        if (mOnAreaTouchTraversalFrontToBack)
            Collections.reverse(areas);
        for (ITouchArea area : areas) {
            if (area.contains(x, y)) {
                float[] local = area.convertSceneToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1]))
                    return true;
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    public interface ITouchArea {
        boolean contains(float pX, float pY);

        float[] convertSceneToLocalCoordinates(float pX, float pY);

        boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }
}
