// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// the width to height ratio the render surface keeps; held only, as nothing is rendered.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
        mRatio = pWidthRatio / pHeightRatio;
    }
}
