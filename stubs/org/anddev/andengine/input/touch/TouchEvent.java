// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// one pointer's action at a point, in scene coordinates once the engine has mapped it.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    private final int mAction;
    private final float mX, mY;

    public TouchEvent(int pAction, float pX, float pY) {
        mAction = pAction;
        mX = pX;
        mY = pY;
    }

    public int getAction() { return mAction; }
    public float getX() { return mX; }
    public float getY() { return mY; }
}
