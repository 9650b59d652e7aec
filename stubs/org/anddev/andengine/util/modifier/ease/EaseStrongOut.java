// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// fast at the start, slowing strongly to the end: 1 - (1 - t)^5.
package org.anddev.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
    private static EaseStrongOut INSTANCE;

    private EaseStrongOut() {
    }

    public static EaseStrongOut getInstance() {
        if (INSTANCE == null)
            INSTANCE = new EaseStrongOut();
        return INSTANCE;
    }

    public float getPercentage(float pSecondsElapsed, float pDuration) {
        float rest = 1 - pSecondsElapsed / pDuration;
        return 1 - rest * rest * rest * rest * rest;
    }
}
