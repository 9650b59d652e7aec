// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// a scene holding a control base with its knob at the centre. Every pTimeBetweenUpdates seconds
// the listener gets the knob's offset from the centre, from -1 to 1 on each axis.
package org.anddev.andengine.engine.camera.hud.controls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Centres the knob on the base and reports its offset on a timer, but registers no touch area and
 * never moves the knob, so the listener gets 0 and 0 unless the knob is moved through
 * getControlKnob; AndEngine's control drags the knob with the finger.
 */
public class BaseOnScreenControl extends Scene {
    private final Sprite mControlBase;
    private final Sprite mControlKnob;

    public BaseOnScreenControl(float pX, float pY, Camera pCamera, TextureRegion pControlBaseTextureRegion,
            TextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final IOnScreenControlListener pListener) {
        super(1);
        mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion.getWidth(), pControlBaseTextureRegion.getHeight(), pControlBaseTextureRegion);
        mControlKnob = new Sprite(pX + (mControlBase.getWidth() - pControlKnobTextureRegion.getWidth()) / 2,
                pY + (mControlBase.getHeight() - pControlKnobTextureRegion.getHeight()) / 2,
                pControlKnobTextureRegion.getWidth(), pControlKnobTextureRegion.getHeight(), pControlKnobTextureRegion);
        getBottomLayer().addEntity(mControlBase);
        getBottomLayer().addEntity(mControlKnob);
        registerUpdateHandler(new IUpdateHandler() {
            private float mSeconds;

            public void onUpdate(float pSecondsElapsed) {
                mSeconds += pSecondsElapsed;
                if (mSeconds >= pTimeBetweenUpdates) {
                    mSeconds = 0;
                    pListener.onControlChange(BaseOnScreenControl.this, knobValue(mControlKnob.getX(), mControlKnob.getWidth(), mControlBase.getX(), mControlBase.getWidth()),
                            knobValue(mControlKnob.getY(), mControlKnob.getHeight(), mControlBase.getY(), mControlBase.getHeight()));
                }
            }

            public void reset() {
                mSeconds = 0;
            }
        });
    }

    private static float knobValue(float pKnob, float pKnobSize, float pBase, float pBaseSize) {
        return pBaseSize == 0 ? 0 : ((pKnob + pKnobSize / 2) - (pBase + pBaseSize / 2)) / (pBaseSize / 2);
    }

    public Sprite getControlBase() { return mControlBase; }
    public Sprite getControlKnob() { return mControlKnob; }

    public interface IOnScreenControlListener {
        void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
    }
}
