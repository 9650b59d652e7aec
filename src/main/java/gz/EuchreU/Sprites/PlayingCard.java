/*
 * A card sprite that plays a Euchre-style card: it animates between deck, hands, trick spot and
 * discard pile, and can be dragged by a human player. It scores itself against the trump suit held
 * in Suits. Each move sets a transient MOVE_* state and stores its modifier in mShapeMod.
 * onManagedUpdate polls that modifier every tick, moves the card to its resting state, and picks
 * tile 0 or 1 for that state. Touch handling keeps the dragged card's id in CardValues as the
 * shared current card, so only that card reacts to move and up events. Dropping the card on its
 * trick spot passes it to the owner's HumanPlayCard; otherwise it slides back to its hand slot.
 */
package gz.EuchreU.Sprites;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import gz.EuchreU.Constants.CardValues;
import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Constants.HelperMethods;
import gz.EuchreU.Constants.Suits;
import gz.EuchreU.Constants.TextureRegions;

import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

public class PlayingCard extends AnimatedSprite {

	private final static boolean debug = true;

	private int mSuitID, mValueID;
	/**
	 * Replaced in the constructor by CardValues.getNewCardID(); IsCurrentCard compares against
	 * this id.
	 */
	private int mCardID = 99999;
	/**
	 * Offset from the card's corner to the finger at touch-down, subtracted while dragging so the
	 * card does not jump to the pointer.
	 */
	private Vector2 mLocalTouch = new Vector2();
	private int mCardState = STATE_INIT;
	/**
	 * The three MOVE_* states are transient: onManagedUpdate turns them into DEALING, IN_HAND or
	 * IN_PLAY once the move finishes.
	 */
	public static final int STATE_INIT = 0, STATE_MOVE_SHUFFLE = 1, STATE_DEALING = 2, STATE_MOVE_DEALT = 3,
			STATE_IN_HAND = 4, STATE_MOVE_PLAY = 5, STATE_IN_PLAY = 6, STATE_DISCARDED = 7, STATE_TURNCARD = 8;
	private static final int MAX_SPEED = 20;


	/**
	 * Target of the latest move; GetDistanceToMoveTo measures from the current position to it.
	 */
	private Vector2 mMoveToLocation = new Vector2();
	/**
	 * -1 after Reset means no owner; otherwise used as an index into GameStates.GetPlayers().
	 */
	private int mOwner = -1;
	/**
	 * Hand slot from the last MoveToHand, reused by MoveBackToHand.
	 */
	private int mHandPosition = -1;
	/**
	 * Modifier from the most recent MoveTo, polled by onManagedUpdate to detect the end of a move.
	 */
	private ParallelShapeModifier mShapeMod;
	/**
	 * The right bauer (40) outranks the left (35); trump adds 20 and following the lead adds 10 to
	 * the value id.
	 */
	public static final int VALUES_LEFT_BAUER = 35;
	public static final int VALUES_RIGHT_BAUER = 40;
	public static final int VALUES_TRUMP_BONUS = 20;
	public static final int VALUES_FOLLOW_BONUS = 10;

	public PlayingCard(float pX, float pY,float tileWidth, int pSuitID, int pNumber) {
		super(pX, pY, tileWidth, TextureRegions.GetHeightFromWidthTiled(pSuitID, pNumber, tileWidth),
				TextureRegions.GetCardTiledTextureRegion(pSuitID, pNumber));
		// Starts on tile 1, the same tile Hide uses.
		Hide();
		mCardID = CardValues.getNewCardID();
		mSuitID = pSuitID;
		mValueID = pNumber;

	}

	public int GetSuitID() {
		return mSuitID;
	}

	public int GetValueID() {
		return mValueID;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {

		switch (mCardState) {
		// Shuffle advances to dealing, dealt to in hand, and play to in play.
		case STATE_MOVE_SHUFFLE:
		case STATE_MOVE_DEALT:
		case STATE_MOVE_PLAY:
			// With no modifier the card logs a warning and stays in its moving state.
			if (mShapeMod != null) {
				if (mShapeMod.isFinished()) {
					if (mCardState == STATE_MOVE_DEALT)
						mCardState = STATE_IN_HAND;
					else if (mCardState == STATE_MOVE_SHUFFLE)
						mCardState = STATE_DEALING;
					else if (mCardState == STATE_MOVE_PLAY)
						mCardState = STATE_IN_PLAY;
				}
			} else
				Log.w("Playing Card", "Mover is null..");
			break;
		case STATE_DEALING:
			Hide();
			break;
		case STATE_IN_HAND:
			// Only a human owner's cards show tile 0 while in hand.
			if (GameStates.IsHuman(mOwner))
				Show();
			else
				Hide();
			break;
		case STATE_IN_PLAY:
			Show();
			break;
		case STATE_DISCARDED:
			Hide();
			break;
		case STATE_TURNCARD:
			Show();
			break;
		default:
			Hide();
			break;
		}

		// Modifiers advance in the base update after the state check, so a move that ends this
		// tick is noticed on the next tick.
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// Is This The Player's Hand?
			if (GameStates.IsHuman(mOwner)) {
				CardValues.setCurrentCard(mCardID);
				mLocalTouch = new Vector2(pSceneTouchEvent.getX() - this.getX(), pSceneTouchEvent.getY() - this.getY());
				SelectCard(true);
			}
			break;

		case TouchEvent.ACTION_UP:
			// Cards other than the grabbed one return false so the event is not consumed.
			if (IsCurrentCard()) {
				CardValues.setCurrentCard(-1);
				mLocalTouch = new Vector2();
				SelectCard(false);

				// A drop on a valid trick spot hands the card to the player; any other drop
				// animates it back to its slot.
				if (IsOnPlayedPosition())
					GameStates.GetPlayers()[mOwner].HumanPlayCard(this);

				else
					MoveBackToHand();
			} else
				return false;
			break;
		case TouchEvent.ACTION_MOVE:
			return IsCurrentCard() ? onCardTouched(pSceneTouchEvent) : false;
		default:
			return false;
		}
		return true;
	}

	public boolean onCardTouched(TouchEvent pSceneTouchEvent) {

		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_MOVE:
			if (IsCurrentCard()) {
				// Tints the card on every drag step: green on a valid drop spot, cyan if playable,
				// red if not.
				CheckPlayable();

				this.setPosition(pSceneTouchEvent.getX() - mLocalTouch.x, pSceneTouchEvent.getY() - mLocalTouch.y);
			}
			break;
		case TouchEvent.ACTION_UP:

			if (IsCurrentCard()) {
				CardValues.setCurrentCard(-1);
				mLocalTouch = new Vector2();
				SelectCard(false);

				if (IsOnPlayedPosition())
					GameStates.GetPlayers()[mOwner].HumanPlayCard(this);

				else
					MoveBackToHand();
			} else
				return false;
			break;

		default:
			return false;
		}
		return true;
	}

	private boolean CheckPlayable() {
		boolean result = false;
		if (IsOnPlayedPosition()) {
			setColor(0f, 1f, .5f);
			result = true;
		} else if (IsPlayable())
			setColor(0, .75f, .75f);
		else
			setColor(.75f, .15f, .05f);
		return result;
	}

	/**
	 * True only on the owner's turn, when the corner is within one card size of the trick spot on
	 * both axes, and the card is playable. With width 60 and trick x 200, x must lie strictly
	 * between 140 and 260.
	 */
	public boolean IsOnPlayedPosition() {
		final Vector2 playLoc = GameStates.GetTrickCardLocation(mOwner);
		if (GameStates.getCurrentPlayer() == mOwner)
			if ((this.getX() - playLoc.x < this.getWidth()) && (this.getX() - playLoc.x > -this.getWidth()))
				if ((this.getY() - playLoc.y < this.getHeight()) && (this.getY() - playLoc.y > -this.getHeight()))
					return IsPlayable();
		return false;
	}

	private boolean IsPlayable() {
		// The playing rule belongs to the player's CanPlayCard.
		return GameStates.GetPlayers()[mOwner].CanPlayCard(this);
	}

	public void setBody(Body pBody) {
	}

	public int getCardID() {

		return mCardID;
	}


	/**
	 * Returns true when no card is in the trick yet. The left bauer follows only a trump lead, and
	 * a left-bauer lead is followed only by trump; otherwise the printed suits are compared.
	 */
	public boolean IsSameSuitAsLead() {
		// If leading trick then always bonus
		boolean result = true;

		if (GameStates.GetCurrentTrickCount() != 0)
			// If Bauer: Make Sure Lead was trump
			if (IsLeft()) {
				result = GameStates.GetLeadCard().IsTrump();
				// If Lead was Bauer: Make sure this is a trump
			} else if (GameStates.GetLeadCard().IsLeft()) {
				result = IsTrump();
			} else if (GetSuitID() != GameStates.GetLeadCard().GetSuitID())
				result = false;

		return result;
	}

	/**
	 * The left bauer counts as the trump suit, not its printed suit.
	 */
	public boolean IsSuit(int pSuitID) {
		boolean result = true;

		if (IsLeft()) {
			if (pSuitID != Suits.getTrumpID())
				result = false;
		} else if (pSuitID != GetSuitID())
			result = false;

		return result;
	}
	private boolean IsJack() {
		return GetValueID() == CardValues.JACK;
	}
	public boolean IsTrump() {
		return (IsLeft() || (GetSuitID() == Suits.getTrumpID()));
	}

	/**
	 * Right is the jack of trump; left is the jack of the suit Suits.getLeftSuitID() gives.
	 */
	public boolean IsRight() {
		return GetSuitID() == Suits.getTrumpID()  && IsJack() ;
	}

	public boolean IsLeft() {
		return (GetSuitID() == Suits.getLeftSuitID()) && IsJack();
	}

	/**
	 * Checked in order: right 40, left 35, trump value+20, follows lead value+10, else the bare
	 * value; a trump card with value id 10 scores 30.
	 */
	public int GetCardHandValue() {
		return IsRight() ? VALUES_RIGHT_BAUER
				: IsLeft() ? VALUES_LEFT_BAUER : IsTrump() ? GetValueID() + VALUES_TRUMP_BONUS
						: IsSameSuitAsLead() ? GetValueID() + VALUES_FOLLOW_BONUS : GetValueID();
	}

	/**
	 * Scores the card as if pTrumpID were trump, independent of the current trump; a non-trump
	 * card scores double its base value.
	 */
	public int GetPotentialCardValue(int pTrumpID) {
		return IsPotentialRight(pTrumpID) ? VALUES_RIGHT_BAUER
				: IsPotentialLeft(pTrumpID) ? VALUES_LEFT_BAUER
						: IsPotentialTrump(pTrumpID) ? GetCardBaseValue() + VALUES_TRUMP_BONUS : GetCardBaseValue() * 2;
	}

	/**
	 * Aces double and kings and queens are multiplied by 1.5 and truncated, so a value id of 13
	 * gives 19; other values are unchanged.
	 */
	public int GetCardBaseValue() {
		return GetValueID() == CardValues.ACE ? GetValueID() * 2 : (GetValueID() == CardValues.KING || GetValueID() == CardValues.QUEEN) ? (int)(GetValueID() * 1.5f) : GetValueID();

	}

	/**
	 * The array index is the candidate trump id, for suit ids 0 to 3.
	 */
	public int[] GetPotentialCardValues() {
		int[] values = new int[4];
		for (int i = 0; i < values.length; i++)
			values[i] = GetPotentialCardValue(i);
		return values;

	}

	private boolean IsPotentialTrump(int trumpID) {
		return IsPotentialLeft(trumpID) || mSuitID == trumpID;
	}

	private boolean IsPotentialRight(int pTrumpID) {
		return (mSuitID == pTrumpID) && mValueID == CardValues.JACK;
	}

	private boolean IsPotentialLeft(int pTrumpID) {
		return (mSuitID == Suits.getPotentialLeftSuitID(pTrumpID)) && mValueID == CardValues.JACK;
	}

	/**
	 * The current card id is static state in CardValues; -1 means no card is held.
	 */
	public boolean IsCurrentCard() {
		return CardValues.getCurrentCard() == mCardID;
	}

	public boolean IsMoving() {
		boolean result = false;
		switch (mCardState) {
		case STATE_MOVE_SHUFFLE:
		case STATE_MOVE_DEALT:
		case STATE_MOVE_PLAY:
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	public void setOwner(int ownerID) {
		mOwner = ownerID;
	}

	public void setState(int newState) {
		mCardState = newState;
	}

	/**
	 * Clears state, owner, slot and rotation; position, tile and id are kept.
	 */
	public void Reset() {
		mCardState = STATE_INIT;
		mOwner = -1;
		mHandPosition = -1;
		setRotation(0);
	}

	private void Hide() {
		setCurrentTileIndex(1);
	}

	private void Show() {
		if (getCurrentTileIndex() != 0)
			setCurrentTileIndex(0);
	}

	public void BringToFront() {

		// Removing and re-adding puts the card last in its layer, so it draws above the others.
		CardValues.getScene().unregisterTouchArea(this);
		CardValues.getScene().getLayer(CardValues.LAYER_CARDS).removeEntity(this);
		CardValues.getScene().registerTouchArea(this);
		CardValues.getScene().getLayer(CardValues.LAYER_CARDS).addEntity(this);
	}

	public void SelectCard(boolean blnSelected) {
		if (blnSelected)
			setColor(0, .75f, .75f);
		else
			setColor(1, 1, 1);
	}

	/**
	 * Hidden before it moves so the card travels face-down.
	 */
	public void MoveToShuffle(Vector2 pMoveToLocation) {
		Hide();
		mCardState = STATE_MOVE_SHUFFLE;
		MoveTo(pMoveToLocation);
	}

	private void MoveBackToHand() {
		MoveToHand(mOwner, mHandPosition, false);
	}

	public void MoveToHand(int pPlayerID, int pPosition, boolean pBringToFront) {
		boolean blnIsSide = false;
		// Remembered so a rejected drop can return to the same slot.
		mHandPosition = pPosition;
		// East and West stack along y, the others along x, at half a card width per slot: width 60
		// at slot 3 gives an offset of 90.
		if (pPlayerID == GameStates.PLAYER_EAST || pPlayerID == GameStates.PLAYER_WEST)
			blnIsSide = true;

		mCardState = STATE_MOVE_DEALT;
		mOwner = pPlayerID;
		mMoveToLocation = GameStates.GetPlayerCardLocation(pPlayerID);
		if (blnIsSide)
			mMoveToLocation.y += (pPosition * getWidth()) / 2;
		else
			mMoveToLocation.x += (pPosition * getWidth()) / 2;

		log("MoveToHand: " + pPlayerID + ":" + pPosition + " - " + mMoveToLocation.x + "," + mMoveToLocation.y);
		if (GameStates.IsHuman(pPlayerID))
			Show();

		MoveTo(mMoveToLocation, pBringToFront, blnIsSide);
	}

	/**
	 * A human's card is already dragged onto the spot, so it is placed there directly. No new
	 * modifier is created, so the switch to IN_PLAY waits for the earlier mShapeMod to finish.
	 */
	public void MoveToPlay() {
		mCardState = STATE_MOVE_PLAY;
		this.setColor(.9f, .9f, .9f);
		mMoveToLocation = GameStates.GetTrickCardLocation(mOwner);
		if (GameStates.IsHuman(mOwner))
			setPosition(mMoveToLocation.x, mMoveToLocation.y);
		else
			MoveTo(GameStates.GetTrickCardLocation(mOwner));
		Show();
	}

	public void MoveToDiscard() {
		mCardState = STATE_DISCARDED;
		// The target is x = -2 card widths, y = 0, without bringing the card to the front.
		MoveTo(new Vector2(-2 * GameStates.getCardWidth(), 0), false, false);
	}

	/**
	 * Every move lasts 1 second and rotates from 0. Over 100 units adds 180; side hands add 90
	 * more when far (270) or subtract 90 when near (-90).
	 */
	public void MoveTo(Vector2 pMoveToLocation, boolean pMoveToFront, boolean pRotated) {
		if (pMoveToFront)
			BringToFront();

		mMoveToLocation = pMoveToLocation;

		float duration = 1;
		float rotation = 0;
		// Measured against the new target, since mMoveToLocation was just set.
		if (GetDistanceToMoveTo() > 100)
			rotation += 180;
		if (pRotated)
			if (GetDistanceToMoveTo() > 100)
				rotation += 90;
			else
				rotation -= 90;

		mShapeMod = new ParallelShapeModifier(
				new MoveModifier(duration, this.getX(), mMoveToLocation.x, this.getY(), mMoveToLocation.y,
						EaseStrongOut.getInstance()),
				new RotationModifier(duration, 0, rotation, EaseStrongOut.getInstance()));

		log("MoveTo: " + pMoveToLocation.x + "," + pMoveToLocation.y);
		// Cleared first so an earlier move cannot keep fighting the new one.
		this.clearShapeModifiers();
		this.addShapeModifier(mShapeMod);

	}

	/**
	 * Brings the card to the front and uses no side-hand rotation.
	 */
	public void MoveTo(Vector2 pMoveToLocation) {
		this.MoveTo(pMoveToLocation, true, false);
	}

	public double GetDistanceToMoveTo() {
		return GetDistanceToPoint(mMoveToLocation);
	}

	public double GetDistanceToPoint(Vector2 pPoint) {
		return HelperMethods.getDistanceFromPointToPoint(new Vector2(this.getX(), this.getY()), pPoint);
	}

	private void log(String msg) {
		// The tag carries the state number and card name, so logs show which card moved in which
		// state.
		Log.d("Card:" + mCardState + "-" + ToString(), msg);
	}

	public String ToString() {
		return CardValues.ToString(mValueID) + " of " + Suits.ToString(mSuitID);
	}

	public String ToShortString() {
		String val = CardValues.ToString(mValueID);
		String suit = Suits.ToString(mSuitID);
		// Uses the first letter of each name, uppercased.
		return val.substring(0, 1).toUpperCase() + suit.substring(0, 1).toUpperCase();
	}
}
