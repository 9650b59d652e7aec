// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// logs the ticks a second, once a second.
package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    private float mSeconds = 0;
    private int mFrames = 0;

    public void onUpdate(float pSecondsElapsed) {
        mFrames++;
        mSeconds += pSecondsElapsed;
        if (mSeconds >= 1) {
            Log.d("AndEngine", "FPS: " + (mFrames / mSeconds));
            reset();
        }
    }

    public void reset() {
        mSeconds = 0;
        mFrames = 0;
    }
}
