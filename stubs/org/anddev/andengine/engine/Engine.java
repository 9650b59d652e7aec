// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// the game loop without a renderer. Each tick runs the queued update-thread jobs, the engine's
// update handlers, the camera, then the scene (its handlers, entities and child scenes). Touches
// are mapped from the surface to the camera and handed to the scene.
package org.anddev.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
    /** Reports the first pointer only. */
    private static final ITouchController SINGLE_TOUCH = new ITouchController() {
        @Override
        public List<TouchEvent> onHandleMotionEvent(MotionEvent pMotionEvent) {
            return Collections.singletonList(new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX(), pMotionEvent.getY()));
        }
    };

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private ITouchController mTouchController = SINGLE_TOUCH;
    private Scene mScene;

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() { return mEngineOptions.getCamera(); }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public Scene getScene() { return mScene; }
    public void setScene(Scene pScene) { mScene = pScene; }
    public void setTouchController(ITouchController pTouchController) { mTouchController = pTouchController; }
    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

    /** Runs the job at the start of the next tick, when no scene list is being walked. */
    public void runOnUpdateThread(Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    public void onUpdate(float pSecondsElapsed) {
        ArrayList<Runnable> jobs;
        synchronized (mUpdateThreadRunnables) {
            jobs = new ArrayList<Runnable>(mUpdateThreadRunnables);
            mUpdateThreadRunnables.clear();
        }
        for (Runnable job : jobs)
            job.run();
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers))
            handler.onUpdate(pSecondsElapsed);
        getCamera().onUpdate(pSecondsElapsed);
        if (mScene != null)
            mScene.onUpdate(pSecondsElapsed);
    }

    /**
     * Scales surface pixels to the camera's view of the scene. HUD child scenes get the same
     * coordinates, which match theirs while the camera rests at its origin.
     */
    public boolean onTouch(MotionEvent pMotionEvent, int pSurfaceWidth, int pSurfaceHeight) {
        if (mScene == null)
            return false;
        Camera camera = getCamera();
        float scaleX = pSurfaceWidth > 0 ? camera.getWidth() / pSurfaceWidth : 1;
        float scaleY = pSurfaceHeight > 0 ? camera.getHeight() / pSurfaceHeight : 1;
        for (TouchEvent event : mTouchController.onHandleMotionEvent(pMotionEvent))
            mScene.onSceneTouchEvent(new TouchEvent(event.getAction(),
                    camera.getMinX() + event.getX() * scaleX, camera.getMinY() + event.getY() * scaleY));
        return true;
    }
}
