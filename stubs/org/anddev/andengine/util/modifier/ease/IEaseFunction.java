// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// how far along a run is, from 0 to 1, after pSecondsElapsed of pDuration.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
