// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// angle conversion.
package org.anddev.andengine.util;

public class MathUtils {
    public static float radToDeg(float pRad) {
        return (float) (pRad * 180 / Math.PI);
    }
}
