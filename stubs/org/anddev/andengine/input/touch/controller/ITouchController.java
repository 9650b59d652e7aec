// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// turns an Android motion event into the engine's touch events, in surface pixels.
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public interface ITouchController {
    List<TouchEvent> onHandleMotionEvent(MotionEvent pMotionEvent);
}
