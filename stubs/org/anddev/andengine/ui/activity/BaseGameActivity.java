// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// the activity that hosts a game. On create it loads the engine, the resources and the scene,
// then calls onLoadComplete, and shows a view that hands its touches to the engine. While
// resumed, the engine ticks on the main looper about 60 times a second with the seconds elapsed.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseGameActivity extends Activity {
    private static final long TICK_MILLIS = 16;

    protected Engine mEngine;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastTickMillis;
    private final Runnable mTick = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            mEngine.onUpdate((now - mLastTickMillis) / 1000f);
            mLastTickMillis = now;
            mHandler.postDelayed(this, TICK_MILLIS);
        }
    };

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onLoadEngine();
        onLoadResources();
        mEngine.setScene(onLoadScene());
        onLoadComplete();
        setContentView(new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent pEvent) {
                return mEngine.onTouch(pEvent, getWidth(), getHeight());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLastTickMillis = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK_MILLIS);
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacks(mTick);
        super.onPause();
    }

    /** Runs the job before the engine's next tick. */
    public void runOnUpdateThread(Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }
}
