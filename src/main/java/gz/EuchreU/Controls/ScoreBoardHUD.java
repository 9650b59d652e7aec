/*
 * Shows each team's game score and trick count plus the numeric game state in the corners, and
 * hosts the player decision panel as its child scene. The constructor builds the text entities and
 * the panel once; each Update call rewrites the text from shared CardValues and GameStates values
 * and then passes the call on to the panel's own Update.
 */
package gz.EuchreU.Controls;

import gz.EuchreU.Constants.CardValues;
import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Constants.TextureRegions;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.anddev.andengine.entity.text.ChangeableText;

public class ScoreBoardHUD extends BaseOnScreenControl {
    //region Variable Declaration
    float mSeconds = 0;
    private PlayerDecisionHUD mDecisionHUD;
    private ChangeableText txtRedName,txtBlueName,txtRedScore,txtBlueScore,txtGameState;

    //endregion

    public ScoreBoardHUD(float pWidth, Camera pCamera, float pTimerSeconds){
        // Transparent base and knob make this control act only as a HUD for the text entities.
        super(0, 0, pCamera, TextureRegions.GetTextureRegion(TextureRegions.TEXTURE_MISSING), TextureRegions.GetTextureRegion(TextureRegions.TEXTURE_MISSING), pTimerSeconds, GetListener());
        // Built with the same size, camera and timer as this HUD and attached through
        // setChildScene at the end of the constructor.
        mDecisionHUD = new PlayerDecisionHUD(pWidth, pCamera, pTimerSeconds);

        getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        getControlBase().setAlpha(0.0f);
        getControlKnob().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        getControlKnob().setAlpha(0.0f);

        // Labels sit at five sixths of pWidth, for example x=666.7 on an 800-wide screen, with
        // scores 35 pixels to their right.
        float txtLocation = 5f * pWidth / 6f;
        txtRedName = new ChangeableText(txtLocation, 10, TextureRegions.GetFont(),"1:", 6);
        txtBlueName = new ChangeableText(txtLocation, 25, TextureRegions.GetFont(), "2:", 6);
        // Score fields hold at most 4 characters, enough for text like "10-5".
        txtRedScore = new ChangeableText(txtLocation + 35, 10, TextureRegions.GetFont(), "0", 4);
        txtBlueScore = new ChangeableText(txtLocation + 35, 25, TextureRegions.GetFont(), "0", 4);
        txtGameState = new ChangeableText(35, 10, TextureRegions.GetFont(), "-1", 10);

        getTopLayer().addEntity(txtRedName);
        getTopLayer().addEntity(txtRedScore);
        getTopLayer().addEntity(txtBlueName);
        getTopLayer().addEntity(txtBlueScore);
        getTopLayer().addEntity(txtGameState);

        setChildScene(mDecisionHUD);
    }

    //Refresh the scores and game state, then the decision HUD
    public void Update() {
        // Shown as game score, a dash, then tricks taken, for example "3-2".
        txtRedScore.setText(CardValues.getRedScore() + "-" + GameStates.GetRedTricks());
        txtBlueScore.setText(CardValues.getBlueScore() + "-" + GameStates.GetBlueTricks());

        txtGameState.setText("" + GameStates.getState());
        // The panel is updated after the text so it decides its layout from the same state values
        // just shown.
        mDecisionHUD.Update();
    }

    private static IOnScreenControlListener GetListener() {
        return new IOnScreenControlListener() {
            @Override
            public void onControlChange(
                    final BaseOnScreenControl pBaseOnScreenControl,
                    final float pValueX,
                    final float pValueY) {

            }
        };
    }
}
