// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// something the engine or a scene calls once a tick.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
