// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// reports every pointer: a second finger going down or up is a down or up of its own, and a move
// is reported for each pointer.
package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;

public class MultiTouchController implements ITouchController {
    /** Every Android version this build runs on has multitouch events, so nothing throws here. */
    public MultiTouchController() throws MultiTouchException {
    }

    @Override
    public List<TouchEvent> onHandleMotionEvent(MotionEvent pMotionEvent) {
        ArrayList<TouchEvent> events = new ArrayList<TouchEvent>();
        int index = pMotionEvent.getActionIndex();
        switch (pMotionEvent.getActionMasked()) {
        case MotionEvent.ACTION_POINTER_DOWN:
            events.add(new TouchEvent(TouchEvent.ACTION_DOWN, pMotionEvent.getX(index), pMotionEvent.getY(index)));
            break;
        case MotionEvent.ACTION_POINTER_UP:
            events.add(new TouchEvent(TouchEvent.ACTION_UP, pMotionEvent.getX(index), pMotionEvent.getY(index)));
            break;
        case MotionEvent.ACTION_MOVE:
            for (int i = 0; i < pMotionEvent.getPointerCount(); i++)
                events.add(new TouchEvent(TouchEvent.ACTION_MOVE, pMotionEvent.getX(i), pMotionEvent.getY(i)));
            break;
        default:
            events.add(new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX(index), pMotionEvent.getY(index)));
        }
        return events;
    }
}
