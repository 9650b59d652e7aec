// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// thrown where multitouch can't be set up.
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {
    public MultiTouchException() {
        super("MultiTouch is not supported on this device.");
    }
}
