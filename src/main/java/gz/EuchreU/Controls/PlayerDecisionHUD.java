/*
 * Builds the on-screen panel a human player uses to pass, order up the turned card, or name a
 * trump suit, and slides it on or off screen each time Update runs. The constructor works out
 * every on-screen position once from the camera size, then creates each sprite shifted right by
 * mOffScreenX so the panel starts hidden. Update reads the shared GameStates and Suits values to
 * choose which buttons are enabled and whether SetPositions shows or hides them. Button presses
 * call back into GameStates, and the trump suit button is parked in a corner by SetTrumpPosition
 * once the panel is hidden.
 */
package gz.EuchreU.Controls;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;

import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Constants.Suits;
import gz.EuchreU.Constants.TextureRegions;
import gz.EuchreU.Sprites.UIButton;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class PlayerDecisionHUD extends BaseOnScreenControl {

    //region Field Declaration
    Vector2 mBackgroundLoc = new Vector2();
    /**
     * Each *Loc field holds an on-screen position; the hidden position is the same point with
     * mOffScreenX added to x.
     */
    Vector2 mPassLoc = new Vector2();
    Vector2 mPickUpLoc = new Vector2();
    Vector2 mClubLoc = new Vector2();
    Vector2 mDiamondLoc = new Vector2();
    Vector2 mHeartLoc = new Vector2();
    Vector2 mSpadeLoc = new Vector2();
    /**
     * Fixed corner where the trump suit button is placed while the panel is hidden.
     */
    Vector2 mTrumpLoc = new Vector2(20,20);
    float mOffScreenX, mWidth, mHeight;

    Sprite mBackground;
    UIButton
            btnPass,
            btnPickUp,
            btnClub,
            btnDiamond,
            btnHeart,
            btnSpade;
    //endregion

    public PlayerDecisionHUD(float pWidth, Camera pCamera, float pTimerSeconds){

        // The base and knob use the missing-texture region and are made fully transparent below,
        // so this control serves only as a HUD layer for the panel's own sprites.
        super(0, 0, pCamera, TextureRegions.GetTextureRegion(TextureRegions.TEXTURE_MISSING), TextureRegions.GetTextureRegion(TextureRegions.TEXTURE_MISSING), pTimerSeconds, GetListener());

        // An offset of 1.25 screen widths pushes any x in the range 0 to width past the right
        // edge: for an 800-wide camera, x=200 becomes 1200.
        mOffScreenX = 1.25f * pCamera.getWidth();
        mWidth = pCamera.getWidth();
        mHeight = pCamera.getHeight();

        float
                buttonWidth,
                buttonHeight,
                suitWidth,
                suitHeight,
                backgroundWidth,
                backgroundHeight,
                backgroundX,
                backgroundY,
                passLocX,
                passLocY,
                suitLocY,
                spaceBetweenSuits,
                pickUpLocX,
                pickUpLocY;

        //region Set Positioning variables
        buttonWidth = mWidth / 10;
        // Layout example for an 800-wide camera: buttons are 80 wide, suits about 53.3 wide and
        // the background 400 wide, centred at x=200.
        suitWidth = mWidth / 15;
        backgroundWidth = mWidth / 2;
        backgroundHeight = TextureRegions.GetHeightFromWidth(TextureRegions.TEXTURE_CALL_BACK, backgroundWidth);
        buttonHeight = TextureRegions.GetHeightFromWidth(TextureRegions.TEXTURE_PASS, buttonWidth);
        backgroundX = (mWidth - backgroundWidth) / 2;
        backgroundY = (mHeight - backgroundHeight) / 2;
        mBackgroundLoc = new Vector2(backgroundX, backgroundY);
        // Pass starts 1.5 button widths left of the background centre and PickUp 0.5 right of it,
        // so with 80-wide buttons Pass covers 280 to 360 and PickUp 440 to 520, leaving an 80 gap
        // centred at 400.
        passLocX = mBackgroundLoc.x + backgroundWidth / 2 - 1.5f * buttonWidth;
        passLocY = mBackgroundLoc.y + backgroundHeight - 1.25f * buttonHeight;
        mPassLoc = new Vector2(passLocX,passLocY);
        pickUpLocX = mBackgroundLoc.x + backgroundWidth / 2 + .5f * buttonWidth;
        pickUpLocY = mBackgroundLoc.y + backgroundHeight - 1.25f * buttonHeight;
        mPickUpLoc = new Vector2(pickUpLocX, pickUpLocY);
        // Five equal gaps around four suit buttons fill the background width exactly: (400 -
        // 4*53.3)/5 is about 37.3, putting Diamond at 237.3, Club at 328, Heart at 418.7 and Spade
        // at 509.3, whose right edge ends 37.3 before the background's right edge at 600.
        spaceBetweenSuits = (backgroundWidth - 4f * suitWidth) / 5;
        suitLocY = mBackgroundLoc.y + backgroundHeight /2 - buttonHeight;
        mDiamondLoc = new Vector2(mBackgroundLoc.x + spaceBetweenSuits, suitLocY);
        mClubLoc = new Vector2(mDiamondLoc.x + spaceBetweenSuits + suitWidth, suitLocY);
        mHeartLoc = new Vector2(mClubLoc.x + spaceBetweenSuits + suitWidth, suitLocY);
        mSpadeLoc = new Vector2(mHeartLoc.x + spaceBetweenSuits + suitWidth, suitLocY);
        //endregion

        getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Alpha 0 with source-alpha blending leaves the base and knob invisible while they stay in
        // the scene.
        getControlBase().setAlpha(0.0f);
        getControlKnob().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        getControlKnob().setAlpha(0.0f);

        //region Instance Assignments
        //Background
        mBackground = new Sprite(mBackgroundLoc.x + mOffScreenX, mBackgroundLoc.y, backgroundWidth, backgroundHeight, TextureRegions.GetTextureRegion(TextureRegions.TEXTURE_CALL_BACK))
            {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Returning true reports the touch as handled.
                    return true;
                }
            };

        //Use Buttons
        btnPass = new UIButton(mPassLoc.x + mOffScreenX, mPassLoc.y, buttonWidth, TextureRegions.TEXTURE_PASS)
            {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Acting only on ACTION_DOWN makes one press fire once, not again on move or
                    // up events; a disabled button still handles the touch but does nothing.
                    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && Enabled())
                    {
                        Pass();
                    }
                    return true;
                }
            };
        btnPickUp = new UIButton(mPickUpLoc.x + mOffScreenX, mPickUpLoc.y, buttonWidth, TextureRegions.TEXTURE_PICKUP)
            {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && Enabled())
                    {
                        PickUp();
                    }
                    return true;
                }
            };

        //Suit Buttons
        btnClub = new UIButton(mClubLoc.x + mOffScreenX, mClubLoc.y, suitWidth, TextureRegions.TEXTURE_CLUB)
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && Enabled())
                {
                    // Each suit button forwards to the matching handler below, which passes the
                    // suit id to GameStates.
                    Club();
                }
                return true;
            }
        };
        btnDiamond = new UIButton(mDiamondLoc.x + mOffScreenX, mDiamondLoc.y, suitWidth, TextureRegions.TEXTURE_DIAMOND)
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && Enabled())
                {
                    Diamond();
                }
                return true;
            }
        };
        btnHeart = new UIButton(mHeartLoc.x + mOffScreenX, mHeartLoc.y, suitWidth, TextureRegions.TEXTURE_HEART)
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && Enabled())
                {
                    Heart();
                }
                return true;
            }
        };
        btnSpade = new UIButton(mSpadeLoc.x + mOffScreenX, mSpadeLoc.y, suitWidth, TextureRegions.TEXTURE_SPADE)
        {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && Enabled())
                {
                    Spade();
                }
                return true;
            }
        };

        // Only these six buttons are registered, so only their onAreaTouched overrides get touch
        // events; the background is not registered.
        registerTouchArea(btnPass);
        registerTouchArea(btnPickUp);
        registerTouchArea(btnClub);
        registerTouchArea(btnDiamond);
        registerTouchArea(btnHeart);
        registerTouchArea(btnSpade);
        //endregion

        getTopLayer().addEntity(mBackground);

        getTopLayer().addEntity(btnPass);
        getTopLayer().addEntity(btnPickUp);

        getTopLayer().addEntity(btnDiamond);
        getTopLayer().addEntity(btnClub);
        getTopLayer().addEntity(btnHeart);
        getTopLayer().addEntity(btnSpade);
    }

    //Move the screen in or out as needed
    public void Update() {
        // Whenever the current player is not human, the panel is hidden and the trump button is
        // placed in its corner.
        if(!GameStates.IsHuman(GameStates.getCurrentPlayer())) {
            SetPositions(false);
            // Called after SetPositions(false) because that call skips the trump button, leaving
            // it wherever this puts it.
            SetTrumpPosition();
        } else {

            // Only TURN_CARD_UP and TURN_CARD_DOWN bring the panel on screen. TURN_CARD_UP offers
            // Pass and PickUp with the suits disabled; TURN_CARD_DOWN offers the suits and Pass.
            switch (GameStates.getState()) {
                case GameStates.INITIALIZING:
                case GameStates.SHUFFLING:
                case GameStates.DEALING:
                case GameStates.NEXT_DEALER:
                    SetPositions(false);
                    break;
                case GameStates.TURN_CARD_UP:
                    EnableSuits(false);
                    btnPickUp.SetEnabled(true);
                    btnPass.SetEnabled(true);
                    SetPositions(true);
                    break;
                case GameStates.TURN_CARD_DOWN:
                    EnableSuits(true);
                    btnPickUp.SetEnabled(false);
                    // Pass is disabled only when both flags are true: a stuck dealer must name a
                    // suit.
                    boolean
                            blnIsDealer = GameStates.getCurrentPlayer() == GameStates.getDealer(),
                            blnStickTheDealer = true;
                    if (blnIsDealer && blnStickTheDealer) {
                        // With blnStickTheDealer set to true here, this branch runs exactly when
                        // the current player is the dealer.
                        btnPass.SetEnabled(false);
                    } else {
                        btnPass.SetEnabled(true);
                    }
                    SetPositions(true);
                    break;
                default:
                    // Any other state re-enables the suits, which also restores the background
                    // colour, before hiding the panel.
                    EnableSuits(true);
                    SetPositions(false);
                    SetTrumpPosition();
                    break;
            }
        }
    }

    //region Private Methods
    private void EnableSuits(boolean pEnabled) {
        // The background is fully visible only while the suits are enabled; colour (0,0,0,0) hides
        // it during TURN_CARD_UP while Pass and PickUp still show.
        if(pEnabled) {
            mBackground.setColor(1,1,1, 1);
        } else {
            mBackground.setColor(0,0,0,0);
        }
        btnClub.SetEnabled(pEnabled);
        btnDiamond.SetEnabled(pEnabled);
        btnHeart.SetEnabled(pEnabled);
        btnSpade.SetEnabled(pEnabled);
    }

    //region Button Presses
    //Tell the players after the button has been pressed
    private void Pass() {
        Log.d("Player Decision HUD", "Pass button pressed");
        GameStates.Pass();
        // Disabling Pass right after the call stops further presses from passing again until
        // Update enables it.
        btnPass.SetEnabled(false);
    }
    private void PickUp() { GameStates.PickUp(); }

    private void Club() {
        // Suit ids follow the same mapping used in SetTrumpPosition and SetPositions: 0 Diamond, 1
        // Club, 2 Heart, 3 Spade.
        GameStates.CallSuit(1);
    }
    private void Diamond() {
        GameStates.CallSuit(0);
    }
    private void Heart() {
        GameStates.CallSuit(2);
    }
    private void Spade() {
        GameStates.CallSuit(3);
    }
    //endregion

    private void SetTrumpPosition() {
        // An id outside 0 to 3 moves no button.
        switch(Suits.getTrumpID()) {
            case 0://Diamond
                // A new Vector2 is built on each call so the button never gets a reference to
                // mTrumpLoc.
                btnDiamond.MoveTo(new Vector2(mTrumpLoc.x, mTrumpLoc.y));
                break;
            case 1: //Club
                btnClub.MoveTo(new Vector2(mTrumpLoc.x, mTrumpLoc.y));
                break;
            case 2: //Heart
                btnHeart.MoveTo(new Vector2(mTrumpLoc.x, mTrumpLoc.y));
                break;
            case 3: //Spade
                btnSpade.MoveTo(new Vector2(mTrumpLoc.x, mTrumpLoc.y));
                break;
            default:
                break;
        }
    }

    private void SetPositions(boolean pIsOnScreen) {
        if(pIsOnScreen) {
            // Showing places every button at its panel position, including a suit button that
            // SetTrumpPosition moved earlier.
            btnPass.setPosition(mPassLoc.x,mPassLoc.y);
            btnPickUp.setPosition(mPickUpLoc.x,mPickUpLoc.y);
            mBackground.setPosition(mBackgroundLoc.x, mBackgroundLoc.y);
            btnClub.setPosition(mClubLoc.x, mClubLoc.y);
            btnDiamond.setPosition(mDiamondLoc.x, mDiamondLoc.y);
            btnHeart.setPosition(mHeartLoc.x, mHeartLoc.y);
            btnSpade.setPosition(mSpadeLoc.x, mSpadeLoc.y);
        } else {
            btnPass.setPosition(mPassLoc.x + mOffScreenX,mPassLoc.y);
            btnPickUp.setPosition(mPickUpLoc.x + mOffScreenX,mPickUpLoc.y);
            mBackground.setPosition(mBackgroundLoc.x + mOffScreenX, mBackgroundLoc.y);
            // The trump suit button stays where SetTrumpPosition put it
            if(Suits.getTrumpID() != 1) {
                btnClub.setPosition(mClubLoc.x + mOffScreenX, mClubLoc.y);
            }
            if(Suits.getTrumpID() != 0) {
                btnDiamond.setPosition(mDiamondLoc.x + mOffScreenX, mDiamondLoc.y);
            }
            if(Suits.getTrumpID() != 2) {
                btnHeart.setPosition(mHeartLoc.x + mOffScreenX, mHeartLoc.y);
            }
            if(Suits.getTrumpID() != 3) {
                btnSpade.setPosition(mSpadeLoc.x + mOffScreenX, mSpadeLoc.y);
            }
        }
    }
    //endregion

    private static IOnScreenControlListener GetListener() {
        // The listener ignores control changes, since this control is never driven as a joystick.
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
