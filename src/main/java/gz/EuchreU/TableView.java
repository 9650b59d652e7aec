/*
 * Runs a four-seat Euchre game inside one custom Android View: it deals a 24-card deck, runs the
 * two bidding rounds, plays the tricks, scores each hand and draws the table. Seat 1 is the human
 * and plays by touch; seats 2 to 4 are played by heuristic CPU methods. Each Card object lives
 * once in Deck, and the hands, the current trick and the turn card are held as Deck indices.
 * Control moves from SetCurrentDealer to Deal, then through SetHandState and SetWaitingOnPlayer,
 * which either posts a delayed CPUTurn on a Handler or marks the human as waiting so that
 * onTouchEvent makes the next move; PlayCard and OnTrickOver advance tricks and score hands.
 * onDraw reads the same shared fields, and its first pass builds the Deck and menu rectangles from
 * the canvas, which Deal needs before it can shuffle.
 */
package gz.EuchreU;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import gz.EuchreU.Card.Suits;
import gz.EuchreU.Card.Values;
import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Data.EuchreSQLHelper;

import java.util.ArrayList;
import java.util.Random;

public class TableView extends View {

	// Testing variables
	public int GameSpeed = 10;
	public int Difficulty = 10;
	/**
	 * When blnDebugGUI is true, Deal replaces the shuffled hands with the fixed getDebugHand lists
	 * and uses Deck index 1 as the turn card; blnViewCards is passed to every Card that AddCards
	 * builds.
	 */
	public boolean blnDebugGUI = false;
	public boolean blnViewCards = false;

	// GUI
	Activity mActivity;
	/**
	 * Holds the canvas from the latest onDraw. SetupMenuButtons, AddCards, GetScaleBitmapByWidth
	 * and the draw methods read its width, so they only work during or after the first draw.
	 */
	private Canvas mCanvas;
	private Paint mPaint;
	private Rect btnNew;
	/**
	 * Set by onSizeChanged when the view is taller than it is wide; drawCards pulls the side
	 * stacks 25 px inward only when this is false.
	 */
	private boolean mPortrait;
	private Typeface mFont = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

	// Database
	EuchreSQLHelper dbHelper;

	// /////////////////////////////
	// ================= Game States ===================
	// /////////////////////////////
	private final int NULL_STATE = -1;
	private final int GAME_INIT = 0;
	public final int GAME_RUNNING = 1;
	private final int GAME_OVER = 2;
	private final int GAME_COMPLETE = 3;
	private final int GAME_LANDSCAPE = 4;

	/**
	 * Holds one of the GAME_ constants; for NULL_STATE onDraw only paints the white background.
	 */
	public int mCurState = NULL_STATE;

	// /////////////////////////////
	// ================= Hand States ===================
	// /////////////////////////////
	private final int HAND_TURN_CARD_UP = 0;
	private final int HAND_TURN_CARD_DOWN = 1;
	private final int HAND_PLAYING_TRICKS = 2;
	private final int HAND_DISCARD = 4;

	/**
	 * Holds one of the HAND_ constants; it stays -1 until the first Deal calls SetHandState. It
	 * selects which controls are drawn, how touches are read and what CPUTurn does.
	 */
	public int mHandState = -1;

	// ///////////////////////////////
	// ================== Buttons ====================
	// ///////////////////////////////

	private final int BUTTON_CONTINUE = 0;
	private final int BUTTON_NEW = 1;
	private final int BUTTON_OPTIONS = 2;
	private final int BUTTON_QUIT = 3;

	/**
	 * Both this pair and intWidth/intHeight get the same values in onSizeChanged; this pair sizes
	 * the white background, the other pair drives card and chip layout.
	 */
	private int mCanvasWidth = 0;
	private int mCanvasHeight = 0;

	// /////////////////////////////
	// ================= Deck ===================
	// /////////////////////////////
	public ArrayList<Card> Deck = new ArrayList<Card>();
	/**
	 * Each list gets one entry per finished hand: the points that team scored in that hand, so
	 * totals come from summing with GetTotalScore. Red is the team of seats 1 and 3, and Blue is
	 * seats 2 and 4. drawHUD throws if the two lists differ in length, so OnTrickOver always adds
	 * to both.
	 */
	public ArrayList<Integer> BlueScore = new ArrayList<Integer>();
	public ArrayList<Integer> RedScore = new ArrayList<Integer>();

	/**
	 * Each list holds the Deck indices of one seat's cards: seat 1 is the human at the bottom, 2
	 * the left stack, 3 the top row and 4 the right stack. Deal assigns new list objects rather
	 * than clearing these, so a reference held across a deal points at the old hand.
	 */
	public ArrayList<Integer> Player1 = new ArrayList<Integer>();
	public ArrayList<Integer> Player2 = new ArrayList<Integer>();
	public ArrayList<Integer> Player3 = new ArrayList<Integer>();
	public ArrayList<Integer> Player4 = new ArrayList<Integer>();

	/**
	 * Deck indices in play order; position 0 is trickLeader's card, and
	 * GetPlayerNumberFromTrickOrder turns a position back into a seat.
	 */
	public ArrayList<Integer> currentTrick = new ArrayList<Integer>();

	/**
	 * turnCard is the Deck index of the 21st shuffled card. currentDealer, waitingOnPlayer,
	 * trickLeader and orderedTrump are seat numbers 1 to 4; SetCurrentDealer and
	 * SetWaitingOnPlayer wrap 5 back to 1.
	 */
	public int turnCard = 0;
	public int currentDealer = 0;
	public int waitingOnPlayer = 0;
	public int trickLeader = 0;
	public int orderedTrump = 0;
	/**
	 * Tricks taken in the current hand: team1 is seats 1 and 3, team2 is seats 2 and 4. Five
	 * tricks in total ends the hand in OnTrickOver.
	 */
	public int team1Tricks = 0;
	public int team2Tricks = 0;
	/**
	 * Trick position of the card that SetWaitingOnPlayer plays for the sitting-out partner of a
	 * lone caller. GetHighestCardInTrick refuses to make that position the winner while mblnAlone
	 * is set. 99 matches no position.
	 */
	public int mintIgnoreTrick = 99;

	/**
	 * The CPU delay in milliseconds is cpuThinkTimeMultiplier / GameSpeed, so 2000 / 10 gives 200
	 * ms before each CPU move.
	 */
	private int cpuThinkTimeMultiplier = 2000;

	private int intWidth = 0;
	private int intHeight = 0;

	/**
	 * Both stay -99 until fetched from dbHelper: GetNewGameID sets the game ID, and
	 * SetCurrentDealer asks for a new hand ID on every deal. SetTrump and Deal write hand data
	 * under mCurrentHandID.
	 */
	public int mGameID = -99;
	public int mCurrentHandID = -99;

	// //////////////////////
	// =========== SUITS ==============
	// /////////////////////
	public Suits mTrump = Suits.Spades;
	public Suits mLeadSuit = Suits.Spades;
	public Suits mRemoveSuit = Suits.Spades;

	/**
	 * isWaitingOnHuman gates both the drawing of the bidding controls and touch handling. When
	 * mblnSTD is true the dealer may not pass in the second round: the Pass box is not drawn and a
	 * CPU dealer must name a suit. When it is false, a dealer's pass starts a new deal with the
	 * next dealer.
	 */
	public boolean isTrumpSet = false;
	public boolean isWaitingOnHuman = false;
	public boolean isMenuExpanded = false;
	public boolean mblnSTD = true;

	private boolean debugForcePass = false;
	/**
	 * Set from the caller's seat in PickItUp and SetTrump. OnTrickOver scores the hand against
	 * this flag, and drawTrickCount colours the count by it.
	 */
	public boolean Team1CalledUp = false;
	private boolean mblnIsFirstDraw = false;
	private boolean mblnGameInProgress = false;
	private boolean mblnResumeGame = false;
	/**
	 * Toggled by the human's Go Alone box and cleared on any pass by seat 1 and after each scored
	 * hand. While it is set, the partner of orderedTrump sits out: their cards are drawn hidden,
	 * and SetWaitingOnPlayer skips them or plays for them.
	 */
	public boolean mblnAlone = false;
	/**
	 * Set by PlayCard when either bower is played and cleared by Deal. A CPU that ordered trump
	 * reads them to choose its lead.
	 */
	private boolean mLeftPlayedInHand = false;
	private boolean mRightPlayedInHand = false;

	/**
	 * These rectangles are rebuilt each time the bidding controls are drawn. Touch_GameRunning
	 * tests touches against the latest versions, so before the first such draw they are empty and
	 * match nothing.
	 */
	Rect rctPickUp = new Rect();
	Rect rctPass = new Rect();
	Rect rctSpades = new Rect();
	Rect rctClubs = new Rect();
	Rect rctDiamonds = new Rect();
	Rect rctHearts = new Rect();
	Rect rctGoAlone = new Rect();
	/**
	 * Four stacked menu button rows, built once by SetupMenuButtons on the first draw.
	 */
	private ArrayList<Rect> lstMainMenuRects = new ArrayList<Rect>();
	private int mHoverRect = 99;
	/**
	 * Percentage of the canvas width that a menu button bitmap is scaled to fill.
	 */
	float buttonPct = 80;

	private int mTableColor = Color.rgb(0, 127, 14);

	// ///////////////////////
	// ========== Listeners ===============
	// ///////////////////////
	OnClickListener btnNewGameListener = new OnClickListener() {
		public void onClick(View v) {
			switchGameState(GAME_RUNNING);
			invalidate();

		}
	};
	boolean out = false;
	/**
	 * Posted 1000 ms after the fourth card of a trick so that the full trick stays on screen; it
	 * then scores the trick and redraws.
	 */
	private Runnable TrickOverPauseCompleted = new Runnable() {
		public void run() {
			OnTrickOver();
			invalidate();
		}
	};

	// //////////////////////
	// ========== Handlers =============
	// /////////////////////
	private Handler mHandler = new Handler();

	/**
	 * Runs one CPU move for waitingOnPlayer and redraws. SetWaitingOnPlayer removes any pending
	 * copy before posting, so only one CPU move is queued at a time. It runs on the looper of the
	 * thread that created mHandler.
	 */
	private Runnable CPUDoneThinking = new Runnable() {
		public void run() {
			CPUTurn();
			invalidate();
		}
	};

	// ////////////////////////////
	// ======== Constructor =========
	// ////////////////////////////
	public TableView(Context context, Activity activity) {
		// Cards and menu rectangles are not built here, because both need the canvas size;
		// mblnIsFirstDraw defers that work to the first onDraw.
		super(context);
		mActivity = activity;
		mPaint = new Paint();
		mPaint.setTextSize(14);
		mPaint.setTypeface(mFont);
		mPaint.setAntiAlias(true);
		btnNew = new Rect(100, 100, 200, 200);
		mblnIsFirstDraw = true;
		dbHelper = new EuchreSQLHelper(context);

	}

	/*******************************************************************************
	 * Game Methods
	 ******************************************************************************/

	public void OnDestroy() {
		// Closes the database helper and recycles every card bitmap; a recycled bitmap cannot be
		// drawn again, so the view must not draw cards after this call.
		if (dbHelper != null) {
			dbHelper.close();
		}

		for (int i = 0; i < Deck.size(); i++) {
			Card currentCard = Deck.get(i);
			Bitmap bmp = currentCard.currentBitmap();
			bmp.recycle();
			currentCard.destroyDrawingCache();
		}
	}

	/**
	 * Worked example: buttonPct 80 gives percentDifference 0.2; on a 480 px canvas bmWidth is 240
	 * and addition is 48, so each row spans x from 48 to 432. Rows start at y 50 and step down by
	 * the bitmap height plus 20. Each call appends four rectangles, so it runs only on the first
	 * draw.
	 */
	private void SetupMenuButtons() {

		Bitmap bm = GetMenuButtonBitmap(false);
		float percentDifference = (100 - buttonPct) / 100;
		float bmWidth = mCanvas.getWidth() / 2f;
		float addition = bmWidth * percentDifference;
		int buttonPadding = (int) addition;

		Rect rect1 = new Rect(buttonPadding, 50, (int) (mCanvas.getWidth() - addition), 50 + bm.getHeight());
		int rowTop = 50 + bm.getHeight() + 20;
		Rect rect2 = new Rect(buttonPadding, rowTop, (int) (mCanvas.getWidth() - addition), rowTop + bm.getHeight());
		rowTop = rowTop + bm.getHeight() + 20;
		Rect rect3 = new Rect(buttonPadding, rowTop, (int) (mCanvas.getWidth() - addition), rowTop + bm.getHeight());
		rowTop = rowTop + bm.getHeight() + 20;
		Rect rect4 = new Rect(buttonPadding, rowTop, (int) (mCanvas.getWidth() - addition), rowTop + bm.getHeight());

		lstMainMenuRects.add(rect1);
		lstMainMenuRects.add(rect2);
		lstMainMenuRects.add(rect3);
		lstMainMenuRects.add(rect4);

	}

	/**
	 * Sets a flag only. The restore happens on the first draw, which rebuilds the cards,
	 * re-applies the seat flags from Player1, Player2 and Player4, and resumes the waiting seat.
	 * Those lists must already hold the restored indices by then.
	 */
	public void ResumeGame() {

		mblnResumeGame = true;

	}

	/**
	 * Fixes the Deck index order that the debug hands and any saved hands rely on: Diamonds 0 to
	 * 5, Hearts 6 to 11, Clubs 12 to 17, Spades 18 to 23, each block ordered Ace, King, Queen,
	 * Jack, Ten, Nine. For example, index 3 is the Jack of Diamonds and index 21 the Jack of
	 * Spades.
	 */
	private void AddCards() {
		Context c = this.getContext();
		int h = intHeight;
		int w = mCanvas.getWidth();

		Deck.add(new Card(c, Suits.Diamonds, Values.Ace, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Diamonds, Values.King, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Diamonds, Values.Queen, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Diamonds, Values.Jack, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Diamonds, Values.Ten, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Diamonds, Values.Nine, h, w, dbHelper, blnViewCards));

		Deck.add(new Card(c, Suits.Hearts, Values.Ace, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Hearts, Values.King, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Hearts, Values.Queen, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Hearts, Values.Jack, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Hearts, Values.Ten, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Hearts, Values.Nine, h, w, dbHelper, blnViewCards));

		Deck.add(new Card(c, Suits.Clubs, Values.Ace, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Clubs, Values.King, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Clubs, Values.Queen, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Clubs, Values.Jack, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Clubs, Values.Ten, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Clubs, Values.Nine, h, w, dbHelper, blnViewCards));

		Deck.add(new Card(c, Suits.Spades, Values.Ace, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Spades, Values.King, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Spades, Values.Queen, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Spades, Values.Jack, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Spades, Values.Ten, h, w, dbHelper, blnViewCards));
		Deck.add(new Card(c, Suits.Spades, Values.Nine, h, w, dbHelper, blnViewCards));
	}

	/**
	 * Only stores the state and requests a redraw; any work for the new state is done by onDraw,
	 * for example the deal that GAME_INIT triggers.
	 */
	public void switchGameState(int newState) {
		mCurState = newState;
		invalidate();
	}

	// //////////////////////////////////
	// ================= Layout Overrides =====================
	// //////////////////////////////////
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: a 480 x 800 view sets mPortrait to true. Equal sides count as landscape because
		// the test is strictly greater.
		super.onSizeChanged(w, h, oldw, oldh);
		mCanvasWidth = w;
		mCanvasHeight = h;

		intWidth = w;
		intHeight = h;

		if (mCanvasHeight > mCanvasWidth) {
			mPortrait = true;
		} else {
			mPortrait = false;
		}
	}

	// /////////////////////////////////
	// ========== Events Overrides ===========
	// /////////////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key event as handled.
		return true;
	}

	/*******************************************************************************
	 * Master Drawing
	 ******************************************************************************/
	@Override
	public void onDraw(Canvas canvas) {
		mCanvas = canvas;

		if (!out) {
			out = true;
		}

		// The first draw is the earliest point at which the canvas is known, so the menu rows and
		// the 24 cards are built here. On a resume, the fresh Card objects get their seat flags
		// again from the player lists, and a running game gives the turn back to waitingOnPlayer.
		if (mblnIsFirstDraw) {
			SetupMenuButtons();
			AddCards();
			mblnIsFirstDraw = false;
			if (mblnResumeGame) {
				for (int i = 0; i < Player1.size(); i++) {
					Deck.get(Player1.get(i))._playerOwned = true;
				}
				for (int i = 0; i < Player2.size(); i++) {
					Deck.get(Player2.get(i))._isLandscape = true;
				}
				for (int i = 0; i < Player4.size(); i++) {
					Deck.get(Player4.get(i))._isLandscape = true;
				}

				if (mCurState == GAME_RUNNING) {
					SetWaitingOnPlayer(waitingOnPlayer);
				}
			}
		}
		// The white fill comes first; for NULL_STATE and GAME_OVER nothing else is painted on top
		// of it.
		mPaint.setColor(Color.WHITE);
		mCanvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, mPaint);

		switch (mCurState) {
		// GAME_INIT never stays on screen: drawDealSplash switches to GAME_RUNNING and deals from
		// inside this draw.
		case GAME_INIT:
			drawDealSplash();
			break;
		case GAME_RUNNING:
			drawTable();
			drawCards();

			// drawHUD throws when the two score lists differ in length; catching the exception
			// here lets the rest of the table still draw.
			try {
				drawHUD();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (isTrumpSet) {
				drawTrump();
			}

			if (isWaitingOnHuman) {
				drawUserInteractableObjects();
			}

			// The called chip only appears once trump is set, which is the discard and
			// trick-playing states.
			drawTrickCount();
			drawDealerChip();
			if (mHandState == HAND_PLAYING_TRICKS || mHandState == HAND_DISCARD) {
				drawCalledChip();

			}
			break;

		case GAME_OVER:
			drawGameOver();
			break;

		case GAME_COMPLETE:
			drawGameComplete();
			break;
		case GAME_LANDSCAPE:
			drawLandscapeMode();
			break;
		}

	}

	/*******************************************************************************
	 * GUI Drawing
	 ******************************************************************************/
	private void drawDealSplash() {
		// Deals the first hand with seat 1 as dealer. Deal then gives the first bidding turn to
		// seat 2, the seat after the dealer.
		switchGameState(GAME_RUNNING);
		this.SetCurrentDealer(1);
		this.invalidate();
	}

	/**
	 * Scales both axes by the same factor so the aspect ratio is kept. Example: a 200 px wide
	 * resource on a 480 px canvas at 80 percent gives newWidth 384 and scale 1.92.
	 */
	private Bitmap GetScaleBitmapByWidth(int resourceID, float widthPercent) {
		Bitmap bm = BitmapFactory.decodeResource(getResources(), resourceID);
		int origWidth = bm.getWidth();
		int origHeight = bm.getHeight();

		// Create a matrix for the Manipulation
		// Resize the bit map
		float canvasWidth = mCanvas.getWidth();
		float percentToFill = widthPercent / 100;
		float newWidth = canvasWidth * percentToFill;

		// Scale so the bitmap fills the requested share of the canvas width
		float scale = newWidth / origWidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		return Bitmap.createBitmap(bm, 0, 0, origWidth, origHeight, matrix, true);

	}

	public boolean NewGame_Click(View v) {

		return true;
	}

	/**
	 * Draw the green table background
	 */
	public void drawTable() {
		mCanvas.drawColor(mTableColor);
	}

	/**
	 * Draws a 90 px wide box in the top right with running totals per team. Collapsed, it is 30 px
	 * tall and shows only the last row. Expanded, it adds 10 px per hand, so 3 hands give 60 px.
	 * Example: Blue [1,0,2] and Red [0,2,0] produce rows 1/0, 1/2, 3/2.
	 */
	public void drawHUD() throws Exception {

		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.LEFT);
		mPaint.setTextSize(16);

		int increment = 15;
		int width = 90;

		int height = increment * 2;

		if (isMenuExpanded) {
			height = (increment * 2) + (BlueScore.size() * (increment - 5));
		}

		int top = 0;
		int bottom = height;
		int left = mCanvas.getWidth() - width;
		int right = mCanvas.getWidth();

		Rect rect = new Rect(left, top, right, bottom);
		mCanvas.drawRect(rect, mPaint);

		int padding = 10;
		int redLeft = left + 45 + padding;
		int blueLeft = left + padding;
		top = top + increment;
		mPaint.setColor(Color.BLUE);
		mPaint.setUnderlineText(true);
		mCanvas.drawText(" Blue ", blueLeft, top, mPaint);
		mPaint.setColor(Color.RED);
		mCanvas.drawText(" Red ", redLeft, top, mPaint);
		mPaint.setUnderlineText(false);
		padding = padding + 10;

		Integer blueTotal = 0;
		Integer redTotal = 0;
		top = top + increment;

		int previousBlue = 0;
		int previousRed = 0;
		// Each hand adds one entry to both lists, so unequal lengths mean the scores are out of
		// step and the HUD refuses to draw them.
		if (BlueScore.size() != RedScore.size()) {
			throw new Exception("Score out of sync...");
		}

		for (int round = 0; round < BlueScore.size(); round++) {
			previousBlue = blueTotal;
			blueTotal = BlueScore.get(round) + previousBlue;

			previousRed = redTotal;
			redTotal = RedScore.get(round) + previousRed;

			String blue = blueTotal.toString();
			String red = redTotal.toString();

			if (isMenuExpanded || round == BlueScore.size() - 1) {
				mPaint.setColor(Color.BLUE);
				mCanvas.drawText(blue, blueLeft, top, mPaint);

				mPaint.setColor(Color.RED);
				mCanvas.drawText(red, redLeft, top, mPaint);

				top = top + increment;
			}

		}

	}

	/**
	 * Draws "team1Tricks team2Tricks" 125 px from the right edge, just left of the score box. It
	 * is red when seats 1 and 3 called trump and blue otherwise.
	 */
	private void drawTrickCount() {
		if (Team1CalledUp) {
			mPaint.setColor(Color.RED);
		} else {
			mPaint.setColor(Color.BLUE);
		}

		String trickCount = team1Tricks + " " + team2Tricks;

		mCanvas.drawText(trickCount, mCanvas.getWidth() - 125, 15, mPaint);

	}

	/**
	 * Decodes the icon of the current trump suit on every draw and places it at (25, 5).
	 */
	public void drawTrump() {
		int resourceID = 0;
		switch (mTrump) {
		case Clubs:
			resourceID = R.drawable.suit_club;
			break;
		case Spades:
			resourceID = R.drawable.suit_spade;
			break;
		case Hearts:
			resourceID = R.drawable.suit_heart;
			break;
		case Diamonds:
			resourceID = R.drawable.suit_diamond;
			break;
		}

		Bitmap bm = BitmapFactory.decodeResource(getResources(), resourceID);

		mCanvas.drawBitmap(bm, 25, 5, mPaint);

	}

	/**
	 * Draws the controls shown while waiting on the human player: pick up / pass with the turn card up, the suit choices with it
	 * turned down, and the go alone check box.
	 */
	public void drawUserInteractableObjects() {

		// Buttons sit above and below the centred turn card. Example: intHeight 800, card height
		// 100 and button height 30 give upperTop 400 - 30 - 52 = 318 and lowerTop 452.
		Card turn = Deck.get(turnCard);
		int cardHeight = turn.currentBitmap().getHeight();

		int height = 30;
		int width = 150;

		// ---------CALCULATE LOCATION-------------------
		int left = (mCanvas.getWidth() / 2) - (width / 2);
		int upperTop = (intHeight / 2) - height - ((cardHeight / 2) + 2);
		int lowerTop = (intHeight / 2) + ((cardHeight / 2) + 2);
		int right = left + width;
		int upperBottom = upperTop + height;
		int lowerBottom = lowerTop + height;
		int uiPadding = 3;
		// ------------------------------------------

		// -------------LOAD BITMAPS-----------------
		Bitmap bmSpades = BitmapFactory.decodeResource(getResources(), R.drawable.suit_spade);
		Bitmap bmClubs = BitmapFactory.decodeResource(getResources(), R.drawable.suit_club);
		Bitmap bmHearts = BitmapFactory.decodeResource(getResources(), R.drawable.suit_heart);
		Bitmap bmDiamonds = BitmapFactory.decodeResource(getResources(), R.drawable.suit_diamond);

		// -------------------------------------------

		rctPickUp = new Rect(left, upperTop, right, upperBottom);
		rctPass = new Rect(left, lowerTop, right, lowerBottom);

		// --------SUIT BUTTONS IN A ROW---------------
		right = left + bmSpades.getWidth();
		upperBottom = upperTop + bmSpades.getHeight();
		rctSpades = new Rect(left, upperTop, right, upperBottom);
		left = right;

		right = left + bmClubs.getWidth();
		upperBottom = upperTop + bmClubs.getHeight();
		rctClubs = new Rect(left, upperTop, right, upperBottom);
		left = right;

		right = left + bmHearts.getWidth();
		upperBottom = upperTop + bmHearts.getHeight();
		rctHearts = new Rect(left, upperTop, right, upperBottom);
		left = right;

		right = left + bmDiamonds.getWidth();
		upperBottom = upperTop + bmDiamonds.getHeight();
		rctDiamonds = new Rect(left, upperTop, right, upperBottom);
		// -------------------------------------------

		left = (mCanvas.getWidth() / 2) - (width / 2);

		// With the card up, the controls are pick up and pass plus the Go Alone box to the right
		// of the card. With the card down, they are the suit icons other than mRemoveSuit, a Pass
		// box and a centred Go Alone box.
		switch (mHandState) {
		case HAND_TURN_CARD_UP:

			mPaint.setColor(Color.BLACK);
			mPaint.setColor(Color.GRAY);
			mCanvas.drawRect(rctPickUp, mPaint);
			mCanvas.drawRect(rctPass, mPaint);
			mPaint.setTextAlign(Paint.Align.LEFT);
			mPaint.setTextSize(20);
			mPaint.setColor(Color.GREEN);
			mCanvas.drawText("Pick It Up!", left + uiPadding, upperTop + 15 + uiPadding, mPaint);
			mCanvas.drawText("I Pass", left + uiPadding, lowerTop + 15 + uiPadding, mPaint);

			left = (mCanvas.getWidth() / 2) + (turn.currentBitmap().getWidth() / 2) + uiPadding;
			int top = (intHeight / 2) - (cardHeight / 2) + uiPadding;
			drawGoAloneCheckBox(left, top);

			break;
		case HAND_TURN_CARD_DOWN:
			mPaint.setColor(mTableColor);

			if (mRemoveSuit != Suits.Spades) {
				mCanvas.drawRect(rctSpades, mPaint);
				mCanvas.drawBitmap(bmSpades, rctSpades.left, rctSpades.top, mPaint);
			}

			if (mRemoveSuit != Suits.Clubs) {
				mCanvas.drawRect(rctClubs, mPaint);
				mCanvas.drawBitmap(bmClubs, rctClubs.left, rctClubs.top, mPaint);
			}

			if (mRemoveSuit != Suits.Hearts) {
				mCanvas.drawRect(rctHearts, mPaint);
				mCanvas.drawBitmap(bmHearts, rctHearts.left, rctHearts.top, mPaint);
			}

			if (mRemoveSuit != Suits.Diamonds) {
				mCanvas.drawRect(rctDiamonds, mPaint);
				mCanvas.drawBitmap(bmDiamonds, rctDiamonds.left, rctDiamonds.top, mPaint);
			}

			// The Pass box is hidden only when seat 1 deals and mblnSTD holds; Touch_GameRunning
			// ignores a pass from the dealer in that case.
			if (!(currentDealer == waitingOnPlayer && mblnSTD)) {
				mPaint.setColor(Color.YELLOW);
				mCanvas.drawRect(rctPass, mPaint);
				mPaint.setTextAlign(Paint.Align.LEFT);
				mPaint.setColor(mTableColor);
				mPaint.setColor(Color.RED);
				mCanvas.drawText("Pass", left + uiPadding, lowerTop + 15, mPaint);
			}

			left = (mCanvas.getWidth() / 2) - 25;
			top = (intHeight / 2) - 15;

			drawGoAloneCheckBox(left, top);

			break;
		}

	}

	/**
	 * rctGoAlone is a 50 x 40 hit box at (left, top). The check icon is centred on left + 25, and
	 * the label is drawn at the bottom edge in 12 px text. The previous text size is restored so
	 * the caller's paint is left as it was.
	 */
	private void drawGoAloneCheckBox(int left, int top) {
		int height = 40;
		int width = 50;

		rctGoAlone = new Rect(left, top, (left + width), (top + height));
		String text = "Go Alone";

		Bitmap bmCheck = BitmapFactory.decodeResource(this.getResources(), R.drawable.button_check_off);
		if (mblnAlone) {
			bmCheck = BitmapFactory.decodeResource(this.getResources(), R.drawable.button_check_on);
		}

		mPaint.setColor(Color.TRANSPARENT);
		mCanvas.drawRect(rctGoAlone, mPaint);
		mPaint.setColor(mTableColor);
		mPaint.setColor(Color.GRAY);
		mCanvas.drawBitmap(bmCheck, ((left + 25) - bmCheck.getWidth() / 2), (top + bmCheck.getHeight() / 2), mPaint);
		float oldTextSize = mPaint.getTextSize();
		mPaint.setTextSize(12);
		mPaint.setColor(Color.DKGRAY);
		mCanvas.drawText(text, left, (top + height), mPaint);
		mPaint.setTextSize(oldTextSize);

	}

	/**
	 * Places the dealer chip near the dealer's seat, with separate offsets for landscape and
	 * portrait. A dealer number outside 1 to 4 leaves the chip at (0, 0).
	 */
	private void drawDealerChip() {
		Bitmap bmChip = BitmapFactory.decodeResource(getResources(), R.drawable.chip_dealer);
		int left = 0;
		int top = 0;

		if (intWidth > intHeight) {
			switch (currentDealer) {
			case 1:
				left = (intWidth / 4) - bmChip.getWidth();
				top = (int) (intHeight - (bmChip.getHeight() * 1.5f));
				break;

			case 2:
				top = intHeight / 2;
				left = bmChip.getWidth() * 2;
				break;
			case 3:
				left = (intWidth / 2) + (bmChip.getWidth() * 3);
				top = intHeight / 12;
				break;
			case 4:
				top = intHeight / 2;
				left = left + (bmChip.getWidth() / 2);
				left = intWidth - (bmChip.getWidth() * 3);
				break;
			}
		} else {
			switch (currentDealer) {
			case 1:
				left = (intWidth / 4) - bmChip.getWidth() / 2;
				top = (int) (intHeight - (bmChip.getHeight() * 3.75f));
				break;

			case 2:
				top = (intHeight / 4) + (bmChip.getHeight());
				left = (intWidth / 4) - (bmChip.getWidth() / 2);
				break;
			case 3:
				left = (intWidth / 2) + (bmChip.getWidth());
				top = (intHeight / 8) + (bmChip.getHeight() / 2);
				break;
			case 4:
				top = (intHeight / 2) + (bmChip.getHeight());
				left = left + (bmChip.getWidth() / 2);
				left = (intWidth * 3 / 4) - (bmChip.getWidth() / 2);
				break;
			}
		}
		mCanvas.drawBitmap(bmChip, left, top, mPaint);
	}

	/**
	 * Uses the same seat layout as the dealer chip but shifted so that both chips can show
	 * together. For example, in landscape seat 1 has the dealer chip near a quarter of the width
	 * and the called chip at three quarters.
	 */
	private void drawCalledChip() {
		Bitmap bmChip = BitmapFactory.decodeResource(getResources(), R.drawable.chip_ordered);
		int left = 0;
		int top = 0;

		if (intWidth > intHeight) {
			switch (orderedTrump) {
			case 1:
				left = (intWidth * 3 / 4);
				top = (int) (intHeight - (bmChip.getHeight() * 1.5f));
				break;

			case 2:
				top = (intHeight / 2) - bmChip.getWidth();
				left = bmChip.getWidth() * 2;
				break;
			case 3:
				left = (intWidth / 2) - (bmChip.getWidth() * 4);
				top = intHeight / 12;
				break;
			case 4:
				top = (intHeight / 2) - (bmChip.getWidth() * 2);
				left = left + (bmChip.getWidth() / 2);
				left = intWidth - (bmChip.getWidth() * 3);
				break;
			}
		} else {
			switch (orderedTrump) {
			case 1:
				left = (intWidth * 3 / 4) - (bmChip.getWidth() / 2);
				top = (int) (intHeight - (bmChip.getHeight() * 3.75f));
				break;

			case 2:
				top = (intHeight / 2) + (bmChip.getHeight());
				left = (intWidth / 4) - (bmChip.getWidth() / 2);
				break;
			case 3:
				left = (intWidth / 2) - (bmChip.getWidth() * 2);
				top = (intHeight / 8) + (bmChip.getHeight() / 2);
				break;
			case 4:
				top = (intHeight / 2) - (bmChip.getHeight() * 2);
				left = left + (bmChip.getWidth() / 2);
				left = (intWidth * 3 / 4) - (bmChip.getWidth() / 2);
				break;
			}
		}
		mCanvas.drawBitmap(bmChip, left, top, mPaint);
	}

	/**
	 * Method to draw the cards to the main view.
	 */

	public void drawCards() {
		// Each hand is laid out as five slots centred on its axis. Example: canvas width 480 and
		// card width 60 put the first bottom card at x 90 and the next at 150. Cards in no hand
		// are skipped and keep their old _rect. The _rect set here is what Touch_GameRunning tests
		// touches against.
		Card currentCard;

		int left = 0;
		int top = 0;
		Integer p1 = 0;
		Integer p2 = 0;
		Integer p3 = 0;
		Integer p4 = 0;
		for (Integer i = 0; i < Deck.size(); i++) {
			boolean add = true;
			currentCard = Deck.get(i);
			Bitmap bmCurrent = currentCard.currentBitmap();
			mPaint.setColor(Color.GRAY);
			if (Player1.contains(i)) {
				int bottomPadding = 20;
				if (intHeight > mCanvas.getWidth()) {
					bottomPadding = bottomPadding + 10;
				}
				left = (mCanvas.getWidth() / 2) - (bmCurrent.getWidth() * 5 / 2);
				left = left + (bmCurrent.getWidth() * p1);

				currentCard._playerOwned = true;
				top = intHeight - (bmCurrent.getHeight() + bottomPadding);
				p1 = p1 + 1;
				// A transparent paint colour has alpha 0, and drawBitmap uses the paint's alpha,
				// so the sitting-out partner's cards are not visible.
				if (mblnAlone && IsPartner(1, orderedTrump) && mHandState == HAND_PLAYING_TRICKS) {
					mPaint.setColor(Color.TRANSPARENT);
				}
				mCanvas.drawBitmap(bmCurrent, left, top, mPaint);
			} else if (Player2.contains(i)) {
				// left stack
				top = (intHeight / 2) - (bmCurrent.getHeight() * 5 / 2);
				top = top + (bmCurrent.getHeight() * p2);
				left = 0;
				p2 = p2 + 1;
				if (add) {
					if (!mPortrait) {
						left = left + 25;
					}
				}
				if (mblnAlone && IsPartner(2, orderedTrump) && mHandState == HAND_PLAYING_TRICKS) {
					mPaint.setColor(Color.TRANSPARENT);
				}
				mCanvas.drawBitmap(bmCurrent, left, top, mPaint);

			} else if (Player3.contains(i)) {
				left = (mCanvas.getWidth() / 2) - (bmCurrent.getWidth() * 5 / 2);
				left = left + (bmCurrent.getWidth() * p3);
				top = 15;
				p3 = p3 + 1;
				if (mblnAlone && IsPartner(3, orderedTrump) && mHandState == HAND_PLAYING_TRICKS) {
					mPaint.setColor(Color.TRANSPARENT);
				}
				mCanvas.drawBitmap(bmCurrent, left, top, mPaint);
			} else if (Player4.contains(i)) {
				top = (intHeight / 2) - (bmCurrent.getHeight() * 5 / 2);
				top = top + (bmCurrent.getHeight() * p4);
				left = mCanvas.getWidth() - bmCurrent.getWidth();
				p4 = p4 + 1;
				if (add) {
					if (!mPortrait) {
						left = left - 25;
					}
				}
				if (mblnAlone && IsPartner(4, orderedTrump) && mHandState == HAND_PLAYING_TRICKS) {
					mPaint.setColor(Color.TRANSPARENT);
				}
				mCanvas.drawBitmap(bmCurrent, left, top, mPaint);
			} else {
				add = false;
			}

			if (add) {
				currentCard._rect = new Rect(left, top, left + bmCurrent.getWidth(), top + bmCurrent.getHeight());
			}

		}

		// Each trick card is placed around the centre by the seat that played it: seat 1 below,
		// seat 3 above, seat 2 left and seat 4 right.
		if (mHandState == HAND_PLAYING_TRICKS) {
			left = mCanvas.getWidth() / 2;
			top = intHeight / 2;

			for (int i = 0; i < currentTrick.size(); i++) {
				currentCard = Deck.get(currentTrick.get(i));
				Bitmap bmCurrent = currentCard.currentBitmap();
				mPaint.setColor(Color.GRAY);

				switch (GetPlayerNumberFromTrickOrder(i)) {
				case 1:
					left = (getWidth() / 2) - (bmCurrent.getWidth() / 2);
					top = (getHeight() / 2);
					if (mblnAlone && IsPartner(1, orderedTrump)) {
						mPaint.setColor(Color.TRANSPARENT);
					}

					break;
				case 2:
					left = (getWidth() / 2) - ((bmCurrent.getWidth() * 3) / 2);
					top = (getHeight() / 2) - (bmCurrent.getHeight() / 2);
					if (mblnAlone && IsPartner(2, orderedTrump)) {
						mPaint.setColor(Color.TRANSPARENT);
					}
					break;
				case 3:
					left = (getWidth() / 2) - (bmCurrent.getWidth() / 2);
					top = (getHeight() / 2) - bmCurrent.getHeight();
					if (mblnAlone && IsPartner(3, orderedTrump)) {
						mPaint.setColor(Color.TRANSPARENT);
					}
					break;
				case 4:
					left = (getWidth() / 2) + (bmCurrent.getWidth() / 2);
					top = (getHeight() / 2) - (bmCurrent.getHeight() / 2);
					if (mblnAlone && IsPartner(4, orderedTrump)) {
						mPaint.setColor(Color.TRANSPARENT);
					}
					break;
				}

				currentCard._inPlay = true;

				mCanvas.drawBitmap(bmCurrent, left, top, mPaint);

			}

		} else if (mHandState == HAND_TURN_CARD_UP) {

			// During the first bidding round the turn card is drawn centred; the bidding buttons
			// are laid out around this same spot.
			currentCard = Deck.get(turnCard);
			currentCard._inPlay = true;
			left = mCanvas.getWidth() / 2 - currentCard.currentBitmap().getWidth() / 2;
			top = intHeight / 2 - currentCard.currentBitmap().getHeight() / 2;
			mCanvas.drawBitmap(currentCard.currentBitmap(), left, top, mPaint);

		}

	}

	public void drawGameOver() {
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.CENTER);

	}

	/**
	 * Red is seats 1 and 3, so a Red total above 9 means the human's team won.
	 */
	public void drawGameComplete() {
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(20);
		mCanvas.drawText("Game Over", 100, 100, mPaint);
		String win = "You Lose...";
		if (GetTotalScore(RedScore) > 9)
			win = "You Win!";
		mCanvas.drawText(win, 100, 200, mPaint);

	}

	public void drawLandscapeMode() {

		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mCanvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, mPaint);
		mPaint.setColor(Color.BLACK);
		mCanvas.drawText("Landscape!", 0, 200, mPaint);
	}

	private Bitmap GetMenuButtonBitmap(boolean isPressed) {
		Bitmap bmReturn;
		if (isPressed) {
			bmReturn = GetScaleBitmapByWidth(R.drawable.button_tan_pressed, buttonPct);

		} else {
			bmReturn = GetScaleBitmapByWidth(R.drawable.button_tan, buttonPct);

		}
		return bmReturn;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The touch point becomes a 2 x 2 rectangle so Rect.intersect can test it against the hit
		// boxes. Returning true keeps the rest of the gesture coming to this view.
		int eventAction = e.getAction();

		float x = e.getX();
		float y = e.getY();
		Rect touch = new Rect((int) (x - 1), (int) (y - 1), (int) (x + 1), (int) (y + 1));
		switch (mCurState) {

		case GAME_INIT:

			switch (eventAction) {
			case MotionEvent.ACTION_UP:
				mHoverRect = 99;
				btnNew.intersect(touch);

				break;
			}
			break;
		case GAME_RUNNING:

			// Only ACTION_DOWN acts, so each press makes at most one move.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				Touch_GameRunning(touch);
			} else if (e.getAction() == MotionEvent.ACTION_MOVE) {

			} else if (e.getAction() == MotionEvent.ACTION_UP) {

			}
			break;
		}
		return true;
	}

	/**
	 * isWaitingOnHuman is cleared first so that a second touch cannot act while this one is
	 * handled. Every branch that makes no move sets it back to true.
	 */
	private void Touch_GameRunning(Rect touch) {
		if (isWaitingOnHuman) {
			isWaitingOnHuman = false;

			// Rect.intersect shrinks touch only when it returns true, and each match ends its
			// branch, so the tests that come later still see the original rectangle.
			switch (mHandState) {
			case HAND_TURN_CARD_UP:

				// A dealer who passes in the first round turns the card down; any pass clears the
				// lone flag and moves the turn to seat 2.
				if (touch.intersect(rctPass)) {
					mblnAlone = false;
					if (currentDealer == 1) {
						SetHandState(HAND_TURN_CARD_DOWN);
					}
					SetWaitingOnPlayer(waitingOnPlayer + 1);
				} else if (touch.intersect(rctPickUp)) {
					PickItUp();
				} else if (touch.intersect(rctGoAlone)) {
					mblnAlone = !mblnAlone;
					invalidate();
					isWaitingOnHuman = true;
				} else {

					isWaitingOnHuman = true;
				}
				break;

			case HAND_TURN_CARD_DOWN:
				// A dealer who passes under mblnSTD has the touch ignored and must name a suit.
				// Without mblnSTD, the dealer's pass deals again with the next dealer.
				if (touch.intersect(rctPass)) {
					if (currentDealer == 1) {
						if (!mblnSTD) {
							SetCurrentDealer(currentDealer + 1);
						} else {
							isWaitingOnHuman = true;
						}
					} else {
						mblnAlone = false;
						SetWaitingOnPlayer(waitingOnPlayer + 1);
					}
				} else if (touch.intersect(rctSpades) && mRemoveSuit != Suits.Spades) {
					isWaitingOnHuman = false;
					SetTrump(Suits.Spades, false);
				} else if (touch.intersect(rctClubs) && mRemoveSuit != Suits.Clubs) {
					isWaitingOnHuman = false;
					SetTrump(Suits.Clubs, false);
				} else if (touch.intersect(rctHearts) && mRemoveSuit != Suits.Hearts) {
					isWaitingOnHuman = false;
					SetTrump(Suits.Hearts, false);
				} else if (touch.intersect(rctDiamonds) && mRemoveSuit != Suits.Diamonds) {
					isWaitingOnHuman = false;
					SetTrump(Suits.Diamonds, false);
				} else if (touch.intersect(rctGoAlone)) {
					mblnAlone = !mblnAlone;
					invalidate();
					isWaitingOnHuman = true;
				} else {

					isWaitingOnHuman = true;
				}
				break;
			case HAND_PLAYING_TRICKS:
				boolean played = false;
				// Example: with Hearts as trump and Diamonds led, a seat holding the Jack and Nine
				// of Diamonds cannot play the Jack, because as left bower it counts as trump; the
				// Nine is accepted. When seat 1 leads, CanFollowSuit is false, so any card is
				// accepted.
				boolean canFollow = CanFollowSuit(Player1);

				for (int i = 0; i < Player1.size(); i++) {
					Card checkCard = Deck.get(Player1.get(i));
					if (touch.intersect(checkCard._rect)) {

						if (canFollow) {
							if (checkCard._suit == mLeadSuit && !IsLeftBower(checkCard)) {
								played = true;
								PlayCard(i, Player1);
							} else if (mLeadSuit == mTrump && IsLeftBower(checkCard)) {
								played = true;
								PlayCard(i, Player1);
							}
						} else {
							played = true;
							PlayCard(i, Player1);
						}
						break;
					}

				}
				if (!played) {
					isWaitingOnHuman = true;
				}

				break;

			// Only the dealer reaches this state, after the turn card is picked up. The card
			// chosen is removed from Player1 and, being in no list, is no longer drawn.
			case HAND_DISCARD:
				// Discard the touched card
				isWaitingOnHuman = true;
				for (int i = 0; i < Player1.size(); i++) {
					Card checkCard = Deck.get(Player1.get(i));
					if (touch.intersect(checkCard._rect)) {
						DiscardCard(i, Player1);
						break;
					}

				}
				break;
			}

		}
	}

	/*******************************************************************************
	 * Game Logic
	 ******************************************************************************/

	public void ContinueGame() {
		switchGameState(GAME_RUNNING);
	}

	/**
	 * The GAME_INIT state makes the next draw deal the first hand; the new game ID is fetched
	 * here, so a resume keeps the old one.
	 */
	public void StartGame() {

		switchGameState(GAME_INIT);
		GetNewGameID();
	}

	/**
	 * This occurs when the game is started. Only get a new GameID when the game is created. Not on resume
	 */
	private void GetNewGameID() {
		// Takes the current game ID from the helper and shows the stored game count in a short
		// toast.
		mGameID = dbHelper.GetCurrentGameID();
		Toast toast = Toast.makeText(this.getContext(), "Games: " + dbHelper.GetGameCount(), Toast.LENGTH_SHORT);

		toast.show();
	}

	/**
	 * Method called when new game is clicked
	 */
	public void NewGame() {
		// The game ID must be fetched before SetCurrentDealer, which requests a hand ID for
		// mGameID. A new helper creates a new game row, as the helper caches its game ID.
		dbHelper.close();
		dbHelper = new EuchreSQLHelper(getContext());
		GetNewGameID();
		team1Tricks = 0;
		team2Tricks = 0;

		RedScore.clear();
		BlueScore.clear();
		currentTrick.clear();

		Player1.clear();
		Player2.clear();
		Player3.clear();
		Player4.clear();

		switchGameState(GAME_RUNNING);
		SetCurrentDealer(1);
		this.invalidate();

	}

	/**
	 * Runs one delayed CPU move for waitingOnPlayer.
	 */
	private void CPUTurn() {
		// Picks the seat's hand and notes whether the seat or its partner, two seats away, is
		// dealing; CPUPickUp weighs the turn card differently for each case.
		ArrayList<Integer> playerCards = new ArrayList<Integer>();
		boolean isDealer = false;
		boolean isPartnerDealer = false;

		switch (waitingOnPlayer) {
		case 1:
			playerCards = Player1;
			if (currentDealer == 1) {
				isDealer = true;
			} else if (currentDealer == 3) {
				isPartnerDealer = true;
			}
			break;
		case 2:
			playerCards = Player2;
			if (currentDealer == 2) {
				isDealer = true;
			} else if (currentDealer == 4) {
				isPartnerDealer = true;
			}
			break;
		case 3:
			playerCards = Player3;
			if (currentDealer == 3) {
				isDealer = true;
			} else if (currentDealer == 1) {
				isPartnerDealer = true;
			}
			break;
		case 4:
			playerCards = Player4;
			if (currentDealer == 4) {
				isDealer = true;
			} else if (currentDealer == 2) {
				isPartnerDealer = true;
			}
			break;
		}

		switch (mHandState) {
		case HAND_TURN_CARD_UP:

			// A pass from the dealer in the first round turns the card down and opens the second
			// round, and the turn then moves on. debugForcePass makes every CPU pass here.
			if (debugForcePass || !CPUPickUp(playerCards, Deck.get(turnCard), isDealer, isPartnerDealer)) {
				if (isDealer) {
					SetHandState(HAND_TURN_CARD_DOWN);
				}

				SetWaitingOnPlayer(waitingOnPlayer + 1);
			} else {

				PickItUp();

			}
			break;
		case HAND_TURN_CARD_DOWN:

			// A null suit means pass. A CPU dealer passing without mblnSTD starts a new deal with
			// the next dealer.
			Suits tempTrump = CPUCallSuit(playerCards, Deck.get(turnCard), isDealer);

			if (tempTrump == null) // null for pass
			{

				if (isDealer && !mblnSTD) {

					SetCurrentDealer(currentDealer + 1);
				} else {

					SetWaitingOnPlayer(waitingOnPlayer + 1);
				}
			} else {

				SetTrump(tempTrump, false);

			}

			break;
		case HAND_PLAYING_TRICKS:
			CPUPlayCard(playerCards);
			break;
		case HAND_DISCARD:
			CPUDiscard(playerCards);
			break;
		}
	}

	/**
	 * Turning the card down takes it out of the hand and records its suit in mRemoveSuit, which
	 * no seat can name in the second round.
	 */
	private void SetHandState(int state) {

		// Only the move to HAND_TURN_CARD_DOWN has side effects: the turn card leaves play and its
		// suit becomes barred for the second round. The other states are only stored.
		if (state == HAND_TURN_CARD_DOWN) {
			mRemoveSuit = Deck.get(turnCard)._suit;
			Deck.get(turnCard)._inPlay = false;
			Deck.get(turnCard)._discarded = true;
			Deck.get(turnCard)._playerOwned = false;

		}

		mHandState = state;
	}

	/**
	 * Discards the card at the position TryShortSuit returns, which is an index into playerCards,
	 * not into Deck.
	 */
	private void CPUDiscard(ArrayList<Integer> playerCards) {
		int shortSuitCard = 0;

		// short suit if you can
		shortSuitCard = TryShortSuit(playerCards);

		DiscardCard(shortSuitCard, playerCards);
	}

	/**
	 * Returns a position in playerCards. It counts cards in each off suit, and an Ace counts
	 * twice, so a lone Ace (count 2) is not treated as a singleton. If any off suit holds exactly
	 * one card, the lowest such singleton is chosen; otherwise ThrowOffLow picks the lowest
	 * off-suit card; an all-trump hand gives the lowest trump.
	 */
	private int TryShortSuit(ArrayList<Integer> playerCards) {
		int returnCard = 0;
		int lowestTrump = 0;
		Values trumpValue = Values.Ace;

		boolean hasOffSuit = false;
		int spadeCount = 0;
		int clubCount = 0;
		int diamondCount = 0;
		int heartCount = 0;
		Values spadeLowest = Values.Ace;
		int spadeLowestIndex = 0;
		Values clubLowest = Values.Ace;
		int clubLowestIndex = 0;
		Values diamondLowest = Values.Ace;
		int diamondLowestIndex = 0;
		Values heartLowest = Values.Ace;
		int heartLowestIndex = 0;

		// Example with Spades trump: a hand of Nine of Hearts, Ace of Clubs, King and Queen of
		// Diamonds and Jack of Spades counts hearts 1, clubs 2 and diamonds 2, so the only
		// singleton is the Nine of Hearts at position 0.
		for (int i = 0; i < playerCards.size(); i++) {
			Card currentCard = Deck.get(playerCards.get(i));
			if (currentCard._suit != mTrump && !IsLeftBower(currentCard)) {
				returnCard = i;
				hasOffSuit = true;
				boolean blnAce = false;
				if (currentCard._value == Values.Ace) {
					blnAce = true;
				}

				switch (currentCard._suit) {
				case Clubs:
					clubCount++;

					// The per-suit lowest starts at Ace, and IsOffSuitLower returns true for any
					// value against Ace, so the first card seen in a suit is always recorded.
					if (IsOffSuitLower(clubLowest, currentCard._value)) {
						clubLowest = currentCard._value;
						clubLowestIndex = i;
					}
					if (blnAce) {
						clubCount++;
					}

					break;
				case Spades:
					spadeCount++;
					if (IsOffSuitLower(spadeLowest, currentCard._value)) {
						spadeLowest = currentCard._value;
						spadeLowestIndex = i;
					}
					if (blnAce) {
						spadeCount++;
					}
					break;
				case Hearts:
					heartCount++;
					if (IsOffSuitLower(heartLowest, currentCard._value)) {
						heartLowest = currentCard._value;
						heartLowestIndex = i;
					}
					if (blnAce) {
						heartCount++;
					}
					break;
				case Diamonds:
					diamondCount++;
					if (IsOffSuitLower(diamondLowest, currentCard._value)) {
						diamondLowest = currentCard._value;
						diamondLowestIndex = i;
					}
					if (blnAce) {
						diamondCount++;
					}
					break;
				}
			} else // trump or left bower
			{
				// lowestTrump is tracked only until the first off-suit card appears; it is used
				// only when no off-suit card was found. IsCardHigher(current, lowest) is true when
				// the stored card beats the current one, so the lower card replaces it.
				if (!hasOffSuit) {
					if (i == 0) {
						trumpValue = currentCard._value;
					} else if (IsCardHigher(currentCard, Deck.get(playerCards.get(lowestTrump)))) {
						lowestTrump = i;
						trumpValue = currentCard._value;
					}
				}
			}
		}

		boolean canShortSuit = false;
		if (hasOffSuit) // if we have an off suite
		{
			log("Have off suit");
			Values lowestValue = Values.Ace;
			switch (mTrump) {
			case Clubs:

				if (spadeCount == 1 || diamondCount == 1 || heartCount == 1) {
					canShortSuit = true;
				}
				break;
			case Spades:

				if (clubCount == 1 || diamondCount == 1 || heartCount == 1) {
					canShortSuit = true;
				}
				break;
			case Hearts:

				if (clubCount == 1 || diamondCount == 1 || spadeCount == 1) {
					canShortSuit = true;
				}
				break;
			case Diamonds:

				if (clubCount == 1 || spadeCount == 1 || heartCount == 1) {
					canShortSuit = true;
				}
				break;
			}

			// Collects the positions of cards that are alone in their off suit; the loop below
			// then takes the lowest of them by rank.
			ArrayList<Integer> singleSuits = new ArrayList<Integer>();
			if (canShortSuit) {
				switch (mTrump) {
				case Clubs:
					if (spadeCount == 1)
						singleSuits.add(spadeLowestIndex);
					if (diamondCount == 1)
						singleSuits.add(diamondLowestIndex);
					if (heartCount == 1)
						singleSuits.add(heartLowestIndex);
					break;
				case Spades:
					if (clubCount == 1)
						singleSuits.add(clubLowestIndex);
					if (diamondCount == 1)
						singleSuits.add(diamondLowestIndex);
					if (heartCount == 1)
						singleSuits.add(heartLowestIndex);
					break;
				case Hearts:
					if (clubCount == 1)
						singleSuits.add(clubLowestIndex);
					if (diamondCount == 1)
						singleSuits.add(diamondLowestIndex);
					if (spadeCount == 1)
						singleSuits.add(spadeLowestIndex);
					break;
				case Diamonds:
					if (clubCount == 1)
						singleSuits.add(clubLowestIndex);
					if (spadeCount == 1)
						singleSuits.add(spadeLowestIndex);
					if (heartCount == 1)
						singleSuits.add(heartLowestIndex);
					break;
				}

				log("Searching single suits for low card (" + singleSuits.size() + ")");
				// i == 0 forces the first singleton to be taken, because lowestValue starts at Ace
				// and must be replaced by a real card.
				for (int i = 0; i < singleSuits.size(); i++) {
					Card single = Deck.get(playerCards.get(singleSuits.get(i)));
					if (IsOffSuitLower(lowestValue, single._value) || i == 0) {
						log("Single Suit found " + single._value.toString() + " " + single._suit.toString());
						lowestValue = single._value;
						returnCard = singleSuits.get(i);
					}

				}
			} else {
				log("Throw off low");
				returnCard = ThrowOffLow(playerCards);

			}
		} else // If we have all trump
		{
			log("I have all trump");
			returnCard = lowestTrump;
		}

		return returnCard;
	}

	/**
	 * When the seat plays last and its partner already holds the trick, it throws off low;
	 * otherwise it trumps only when HasTrump and CanWinTrick both agree, and throws off low if
	 * not.
	 */
	private int TryTrumpOrThrowOff(ArrayList<Integer> playerCards) {
		int returnCard = 0;
		if (currentTrick.size() == 3 && isPartnerWinning()) {
			log("P is winning trow off");
			returnCard = ThrowOffLow(playerCards);
		} else {
			if (HasTrump(playerCards) && CanWinTrick(playerCards)) {
				log("Play trump");
				returnCard = CPU_PlayTrump(playerCards);
			} else {
				log("Cant trump so throw off");
				returnCard = ThrowOffLow(playerCards);
			}
		}

		return returnCard;
	}

	/**
	 * Returns a position in currentTrick, starting from the lead card. IsCardHigher returns false
	 * for a non-trump card of another suit, so an off-suit discard cannot take the lead.
	 */
	private int GetHighestCardInTrick() {
		int intReturn = 0; // Index of current highest
		for (int i = 1; i < currentTrick.size(); i++) {
			if (IsCardHigher(Deck.get(currentTrick.get(intReturn)), Deck.get(currentTrick.get(i)))) {
				if (mblnAlone && mintIgnoreTrick == i) {
					// Do Nothing
				} else {
					intReturn = i;
				}

			}
		}
		return intReturn;
	}

	/**
	 * Check to see if my hand can win this trick
	 * 
	 * @param playerCards
	 *            Cards in your hand
	 * @return true if a card in the hand can win the trick
	 */
	private boolean CanWinTrick(ArrayList<Integer> playerCards) {
		// An empty trick counts as winnable. When following is possible, only a bigger lead-suit
		// card or an unbeaten left bower on a trump lead counts. When it is not, any trump wins if
		// no trump has been played yet; otherwise the trump must beat the highest card.
		log("Checking for CanWin");
		boolean blnReturn = false;
		if (currentTrick.size() == 0) {
			log("Trick is empty... yeah you can win");
			blnReturn = true;
		} else {

			Card highCard = Deck.get(currentTrick.get(GetHighestCardInTrick()));

			// HAVE HIGHER
			if (CanFollowSuit(playerCards)) {
				log("I can/must follow suit checking for can I win...");
				for (int i = 0; i < playerCards.size(); i++) {
					Card checkCard = Deck.get(playerCards.get(i));
					if (IsLeftBower(checkCard) && mTrump == mLeadSuit) {
						if (!IsRightBower(highCard)) {
							log("I have left and Right isn't played");
							blnReturn = true;
						}
					}
					if (mLeadSuit == checkCard._suit) {
						log("have same suit");
						if (IsCardHigher(highCard, checkCard)) {
							log("Have higher card, I can win", checkCard);
							blnReturn = true;
						}
					}
				}
			} else {
				log("Can't follow suit");
				if (HasTrump(playerCards)) {
					log("Have trump");
					if (!HasTrumpBeenPlayed()) {
						log("No trump yet! I can win");
						blnReturn = true;
					} else {
						for (int i = 0; i < playerCards.size(); i++) {
							Card checkCard = Deck.get(playerCards.get(i));

							if ((mTrump == checkCard._suit || IsLeftBower(checkCard)) && IsCardHigher(highCard, checkCard)) {
								log("i can beat that trump!");
								blnReturn = true;
							}
						}
					}
				}
			}
		}

		return blnReturn;
	}

	/**
	 * 
	 * @param oldCard
	 *            - assumed current highest trick card
	 * @param newCard
	 *            - card to set as new
	 * @return true if newCard beats oldCard
	 */
	private boolean IsCardHigher(Card oldCard, Card newCard) {
		// IsCardHigher(old, new) is true when new beats old. Example with Hearts trump: old is the
		// Ace of Hearts and new the Jack of Diamonds; new is not of the trump suit but is the left
		// bower, and old is not the Jack of Hearts, so the result is true.
		boolean blnReturn = false;

		if (newCard._suit == mTrump) {
			if (oldCard._suit != mTrump && !IsLeftBower(oldCard)) {
				blnReturn = true;
			} else if (IsRightBower(newCard)) {
				blnReturn = true;
			} else if (!IsRightBower(oldCard) && !IsLeftBower(oldCard)) {
				if (IsLeftBower(newCard)) {
					blnReturn = true;
				} else {
					blnReturn = IsCardHigherSameSuit(oldCard, newCard);
				}
			} else {
				blnReturn = false;
			}
		} else
		// The new card isn't of the trump suit
		{
			// The left bower only loses to the right bower
			if (IsLeftBower(newCard)) {

				if (oldCard._suit != mTrump || oldCard._value != Values.Jack) {
					blnReturn = true;
				}
			} else {

				if (oldCard._suit == newCard._suit) {
					blnReturn = IsCardHigherSameSuit(oldCard, newCard);
				}
			}
		}

		return blnReturn;
	}

	/**
	 * Compares by rank only, for cards already known to share a suit: a Nine as old is beaten by
	 * anything, a Ten by anything but a Nine, a Queen by a King, an Ace or either bower, and a
	 * King by an Ace or either bower.
	 */
	private boolean IsCardHigherSameSuit(Card oldCard, Card newCard) {
		boolean blnReturn = false;
		switch (oldCard._value) {
		case Ace:
			if (IsLeftBower(newCard) || IsRightBower(newCard)) {
				blnReturn = true;
			}
			break;
		case King:
			if (IsLeftBower(newCard) || IsRightBower(newCard)) {
				blnReturn = true;
			} else if (newCard._value == Values.Ace) {
				blnReturn = true;
			}
			break;
		case Queen:
			if (IsLeftBower(newCard) || IsRightBower(newCard)) {
				blnReturn = true;
			} else if (newCard._value == Values.King || newCard._value == Values.Ace) {
				blnReturn = true;
			}
			break;
		case Jack:
			if (newCard._value != Values.Nine && newCard._value != Values.Ten && newCard._suit != mTrump) {
				if (!IsLeftBower(oldCard)) {
					blnReturn = true;
				}
			}
			break;
		case Ten:
			if (newCard._value != Values.Nine) {
				blnReturn = true;
			}
			break;
		case Nine:
			blnReturn = true;
			break;
		}
		return blnReturn;
	}

	/**
	 * Wrapper for IsLeftBower(card, suit) using the current trump
	 * 
	 * @param test
	 *            Card to check
	 * @return true if:
	 *         Suit is the same color as the current trump and value is a jack
	 */
	private boolean IsLeftBower(Card test) {

		return IsLeftBower(test, mTrump);
	}

	/**
	 * 
	 * @param test
	 *            Card to check
	 * @param currentTrump
	 *            Suit to check against as trump
	 * @return true if : Card is Left Bower
	 */
	private boolean IsLeftBower(Card test, Suits currentTrump) {
		// The left bower is the Jack of the suit that shares trump's colour: Clubs with Spades,
		// and Hearts with Diamonds. Example: with Diamonds trump, the Jack of Hearts returns true
		// and the Queen of Hearts returns false.
		boolean isLeftSuit = false;
		Suits checkSuit = test._suit;

		switch (checkSuit) {
		case Clubs:

			if (currentTrump == Suits.Spades) {
				isLeftSuit = true;
			}

			break;
		case Spades:
			if (currentTrump == Suits.Clubs) {
				isLeftSuit = true;
			}

			break;
		case Hearts:
			if (currentTrump == Suits.Diamonds) {
				isLeftSuit = true;
			}
			break;
		case Diamonds:
			if (currentTrump == Suits.Hearts) {
				isLeftSuit = true;
			}
			break;
		}

		if (isLeftSuit && test._value == Values.Jack) {
			isLeftSuit = true;
		} else {
			isLeftSuit = false;
		}

		return isLeftSuit;
	}

	/**
	 * The right bower is the Jack of the trump suit itself.
	 */
	private boolean IsRightBower(Card test, Suits currentTrump) {

		boolean blnReturn = false;
		if (test._value == Values.Jack && test._suit == currentTrump) {
			blnReturn = true;
		}
		return blnReturn;
	}

	private boolean IsRightBower(Card test) {
		return IsRightBower(test, mTrump);
	}

	/**
	 * True for the suit sharing trump's colour whatever the card value; unlike IsLeftBower it
	 * takes a suit, not a card.
	 */
	private boolean IsLeftSuit(Suits checkSuit) {
		boolean isLeftSuit = false;

		switch (checkSuit) {
		case Clubs:

			if (mTrump == Suits.Spades) {
				isLeftSuit = true;
			}

			break;
		case Spades:
			if (mTrump == Suits.Clubs) {
				isLeftSuit = true;
			}

			break;
		case Hearts:
			if (mTrump == Suits.Diamonds) {
				isLeftSuit = true;
			}
			break;
		case Diamonds:
			if (mTrump == Suits.Hearts) {
				isLeftSuit = true;
			}
			break;
		}

		return isLeftSuit;
	}

	/**
	 * Counts the left bower as trump, so a trick led with the Jack of the same-colour suit already
	 * counts as trumped.
	 */
	private boolean HasTrumpBeenPlayed() {
		boolean blnReturn = false;
		for (int i = 0; i < currentTrick.size(); i++) {
			if (Deck.get(currentTrick.get(i))._suit == mTrump) {
				blnReturn = true;
			} else if (IsLeftBower(Deck.get(currentTrick.get(i)))) {
				blnReturn = true;
			}
		}
		return blnReturn;
	}

	/**
	 * Needs a non-empty trick, because it reads the highest card played. Among cards that beat
	 * that card, it replaces its choice whenever the current choice beats the new card, so it ends
	 * on the lowest winning card; with no winner, it throws off low.
	 */
	private int CPU_PlayTrump(ArrayList<Integer> playerCards) {
		log("CPU play trump");

		int intReturn = 0;

		boolean canWinTrick = CanWinTrick(playerCards);

		Card highestCardPlayed = Deck.get(currentTrick.get(GetHighestCardInTrick()));
		log("Highest card so far in trick", highestCardPlayed);
		if (canWinTrick) {
			log("I can win");
			boolean haveWin = false;

			for (int i = 0; i < playerCards.size(); i++) {
				Card checkCard = Deck.get(playerCards.get(i));
				if (IsCardHigher(highestCardPlayed, checkCard)) // Can win

				{
					log("Card Can win:" + i, checkCard);
					if (!haveWin || IsCardHigher(checkCard, Deck.get(playerCards.get(intReturn)))) // lower
					{
						log("This card is lower than the last", checkCard);
						haveWin = true;
						intReturn = i;
					}
				}
			}
		} else {
			log("I can't win");
			intReturn = ThrowOffLow(playerCards);
		}
		return intReturn;
	}

	/**
	 * With an empty trick, the first card in the hand seeds the comparison. It keeps a winning
	 * card unless the current choice beats it, so the choice moves toward the highest card able to
	 * win.
	 */
	private int CPU_PlayHighTrump(ArrayList<Integer> playerCards) {
		log("CPU play trump");

		int intReturn = 0;

		boolean canWinTrick = CanWinTrick(playerCards);

		Card highestCardPlayed = null;
		if (currentTrick.size() > 0) {
			highestCardPlayed = Deck.get(currentTrick.get(GetHighestCardInTrick()));
		}
		if (canWinTrick) {
			log("I can win");

			boolean haveWin = false;

			for (int i = 0; i < playerCards.size(); i++) {
				Card checkCard = Deck.get(playerCards.get(i));
				if (currentTrick.size() == 0 && i == 0) {
					haveWin = true;
					highestCardPlayed = Deck.get(playerCards.get(i));

				}

				if (IsCardHigher(highestCardPlayed, checkCard)) // Can win

				{
					log("Card Can win:" + i, checkCard);
					if (!haveWin || !IsCardHigher(checkCard, Deck.get(playerCards.get(intReturn)))) // lower
					{
						log("This card is lower than the last", checkCard);
						haveWin = true;
						intReturn = i;
					}
				}
			}
		} else {
			log("I can't win");
			intReturn = ThrowOffLow(playerCards);
		}
		return intReturn;
	}

	/**
	 * Returns the position of the lowest non-trump card by rank, or 0 when every card is trump or
	 * the left bower.
	 */
	private int ThrowOffLow(ArrayList<Integer> playerCards) {
		Values lowestValue = Values.Ace;
		int returnCard = 0;
		for (int i = 0; i < playerCards.size(); i++) {
			Card checkCard = Deck.get(playerCards.get(i));
			if (mTrump != checkCard._suit && !IsLeftBower(checkCard)) {
				if (IsOffSuitLower(lowestValue, checkCard._value) || i == 0) {
					log("New lowest card", checkCard);
					lowestValue = checkCard._value;
					returnCard = i;
				} else {
					log("Not lower than " + lowestValue.toString());
				}
			}
		}
		return returnCard;
	}

	/**
	 * True as soon as one card is of the trump suit or is the left bower.
	 */
	private boolean HasTrump(ArrayList<Integer> playerCards) {
		boolean blnReturn = false;
		for (int i = 0; i < playerCards.size(); i++) {
			Suits checkSuit = Deck.get(playerCards.get(i))._suit;
			if (IsLeftBower(Deck.get(playerCards.get(i)))) {
				blnReturn = true;
				break;
			} else if (mTrump == checkSuit) {
				blnReturn = true;
			}
		}
		return blnReturn;
	}

	/**
	 * Rank order is Ace, King, Queen, Jack, Ten, Nine. The result is true when newValue ranks
	 * below oldValue, and ties also count as lower for Ace, King and Queen. Starting from Ace
	 * makes any first card count as the lowest.
	 */
	private boolean IsOffSuitLower(Values oldValue, Values newValue) {
		boolean returnLower = false;
		switch (oldValue) {
		case Ace:
			returnLower = true;
			break;
		case King:
			if (newValue != Values.Ace) {
				returnLower = true;
			}
			break;
		case Queen:
			if (newValue != Values.King && newValue != Values.Ace) {
				returnLower = true;
			}
			break;
		case Jack:
			if (newValue == Values.Nine || newValue == Values.Ten) {
				returnLower = true;
			}
			break;
		case Ten:
			if (newValue == Values.Nine) {
				returnLower = true;
			}
			break;
		case Nine:
			returnLower = false;
			break;
		}
		return returnLower;
	}

	/**
	 * Logic to determine if the computer players pick it up
	 * 
	 * @param playerCards
	 * @param turnCard
	 * @param isDealer
	 * @param isPartnerDealer
	 * @return true to order the turn card up
	 */
	private boolean CPUPickUp(ArrayList<Integer> playerCards, Card turnCard, boolean isDealer, boolean isPartnerDealer) {
		// Scores the hand for the turn card's suit, then adjusts: +2 for the dealer, +1 for the
		// dealer's partner, and -2 (or -4 when the turn card is the right bower) for the dealer's
		// opponents. Counting trumps can order on its own, and a score of 9 or more orders
		// regardless.
		boolean blnReturn = false;
		Suits trump = turnCard._suit;

		boolean hasLeft = false;
		boolean hasRight = false;
		boolean hasAce = false;
		// Example with Hearts turned by a King to a non-dealer opponent: a hand of Jack, Ace and
		// Ten of Hearts, Ace of Clubs and Nine of Spades scores 5 + 3 + 2 + 1 = 11, minus 2 gives
		// 9, which orders it up; three trumps including the right would also do so.
		int handValue = GetHandValueForSuit(playerCards, trump);
		if (isDealer) {
			handValue = handValue + 2;
			if (IsRightBower(turnCard, trump)) {
				handValue = handValue + 5;
			}
			if (turnCard._value == Values.Ace) {
				handValue = handValue + 3;
			}
		} else if (isPartnerDealer) {
			handValue++;
			if (IsRightBower(turnCard, trump)) {
				handValue = handValue + 3;
			}
			if (turnCard._value == Values.Ace) {
				handValue = handValue + 2;
			}
		} else {
			if (IsRightBower(turnCard, trump)) {
				handValue = handValue - 4;
			} else {
				handValue = handValue - 2;
			}
		}
		int trumpCount = 0;
		for (int i = 0; i < playerCards.size(); i++) {
			Card currentCard = Deck.get(playerCards.get(i));

			if (currentCard._suit == trump) {
				if (currentCard._value == Values.Jack) {
					hasRight = true;
				} else if (currentCard._value == Values.Ace) {
					hasAce = true;
				}
				trumpCount++;
			} else if (IsLeftBower(currentCard)) {
				hasLeft = true;
				trumpCount++;
			}
		}
		if (trumpCount > 4) {
			blnReturn = true;
		} else if (trumpCount == 4) {
			if (hasRight || hasLeft || hasAce) {
				blnReturn = true;
			} else {
				if (isDealer || isPartnerDealer) {
					blnReturn = true;
				}
			}
		} else if (trumpCount == 3) {
			if (hasRight) {
				blnReturn = true;
			} else if (hasLeft && hasAce) {
				blnReturn = true;
			} else if (isDealer || isPartnerDealer) {
				if (turnCard._value == Values.Jack) {
					blnReturn = true;
				}
			}
		} else if (trumpCount == 2) {
			if (hasRight && (hasLeft || hasAce)) {
				blnReturn = true;
			} else if (isDealer || isPartnerDealer) {
				if (turnCard._value == Values.Jack) {
					if (hasLeft || hasAce) {
						blnReturn = true;
					}
				} else if (turnCard._value == Values.Ace) {
					if (hasRight) {
						blnReturn = true;
					}
				}
			}
		} else if (trumpCount == 1) {
			if (isDealer) {
				if (hasLeft && turnCard._value == Values.Jack) {
					blnReturn = true;
				}
			}
		}

		if (handValue >= 9) {
			log("Order it up the new way. Old way says: " + blnReturn);
			blnReturn = true;
		}
		return blnReturn;
	}

	/**
	 * Scores every suit with GetHandValueForSuit and adds 2 when the turned-down card is that
	 * suit's left bower. A suit replaces the current best only with a strictly higher score and
	 * only if it is not mRemoveSuit, so ties keep the earlier suit in the order Spades, Clubs,
	 * Diamonds, Hearts.
	 */
	private Suits CPUCallSuit(ArrayList<Integer> playerCards, Card turnCard, boolean isDealer) {
		Suits suitReturn = Suits.Spades;
		int highestCount = 0;
		int tempCount = 0;
		int missingLeftValue = 2;

		// get total value of Spades
		tempCount = GetHandValueForSuit(playerCards, Suits.Spades);
		if (turnCard._suit == Suits.Clubs && turnCard._value == Values.Jack) {
			tempCount = tempCount + missingLeftValue;
		}
		if ((tempCount > highestCount) && mRemoveSuit != Suits.Spades) {
			suitReturn = Suits.Spades;
			highestCount = tempCount;
		}

		// get total value of Clubs
		tempCount = GetHandValueForSuit(playerCards, Suits.Clubs);
		if (turnCard._suit == Suits.Spades && turnCard._value == Values.Jack) {
			tempCount = tempCount + missingLeftValue;
		}
		if ((tempCount > highestCount) && mRemoveSuit != Suits.Clubs) {
			suitReturn = Suits.Clubs;
			highestCount = tempCount;
		}

		// get total value of Diamonds
		tempCount = GetHandValueForSuit(playerCards, Suits.Diamonds);
		if (turnCard._suit == Suits.Hearts && turnCard._value == Values.Jack) {
			tempCount = tempCount + missingLeftValue;
		}
		if ((tempCount > highestCount) && mRemoveSuit != Suits.Diamonds) {
			suitReturn = Suits.Diamonds;
			highestCount = tempCount;
		}
		// get total value of Hearts
		tempCount = GetHandValueForSuit(playerCards, Suits.Hearts);
		if (turnCard._suit == Suits.Diamonds && turnCard._value == Values.Jack) {
			tempCount = tempCount + missingLeftValue;
		}
		if ((tempCount > highestCount) && mRemoveSuit != Suits.Hearts) {
			suitReturn = Suits.Hearts;
			highestCount = tempCount;
		}

		// A best score under 8 means pass, except for the dealer under mblnSTD, who must still
		// name a suit.
		if (highestCount < 8) {
			// CPU passes below a certain point level
			if (!isDealer || !mblnSTD) {
				suitReturn = null;
			}
		}
		return suitReturn;
	}

	/**
	 * The right bower adds 5, the left bower 3, any other card of the suit 2, and every Ace 1 more
	 * whatever its suit, so the trump Ace is worth 3. Example for Spades with the Jack of Spades,
	 * Jack of Clubs and Ace of Hearts: 5 + 3 + 1 = 9.
	 */
	private int GetHandValueForSuit(ArrayList<Integer> playerCards, Suits suit) {
		int value = 0;
		for (int i = 0; i < playerCards.size(); i++) {
			Card checkCard = Deck.get(playerCards.get(i));
			if (IsRightBower(checkCard, suit)) {
				value = value + 5;
			} else if (IsLeftBower(checkCard, suit)) {
				value = value + 3;
			} else if ((checkCard._suit == suit)) {
				value = value + 2;
			}
			if (checkCard._value == Values.Ace) {
				value++;
			}
		}
		return value;
	}

	/**
	 * Returns false on an empty trick. When the lead card was the left bower, only trump-suit
	 * cards count as following. Otherwise either bower follows only a trump lead, and any other
	 * card follows when it matches mLeadSuit.
	 */
	private boolean CanFollowSuit(ArrayList<Integer> playerCards) {
		boolean blnReturn = false;
		if (currentTrick.size() == 0) {
			log("Trick is empty.. how can i follow suit?");
		} else {
			for (int i = 0; i < playerCards.size(); i++) {
				Card checkCard = Deck.get(playerCards.get(i));
				if (IsLeftBower(Deck.get(currentTrick.get(0)))) {
					if (checkCard._suit == mTrump) {
						blnReturn = true;
						break;
					}
				} else if (IsLeftBower(checkCard) || IsRightBower(checkCard)) {
					if (mLeadSuit == mTrump) {
						blnReturn = true;
						break;
					}
				} else if (checkCard._suit == mLeadSuit) {
					blnReturn = true;
					break;
				}
			}
		}
		return blnReturn;
	}

	/**
	 * Both overloads tag the Android debug log with the waiting seat, and the second also adds the
	 * card's value and suit.
	 */
	private void log(String msg) {
		Log.d("Table Player(" + waitingOnPlayer + ")", msg);
	}

	private void log(String msg, Card checkCard) {
		Log.d("Table Player(" + waitingOnPlayer + ") " + checkCard._value.toString() + checkCard._suit.toString(), msg);
	}

	/**
	 * A single remaining card is played at once. Otherwise the choice depends on whether the seat
	 * leads: the leader's choice depends on which team ordered trump and which bowers and off-suit
	 * Aces it holds, and a follower's choice depends on following suit and on whether its partner
	 * is winning.
	 */
	private void CPUPlayCard(ArrayList<Integer> playerCards) {
		int playIndex = 0;

		if (playerCards.size() == 1) {
			log("Playing last card");
			playIndex = 0;
		} else {
			if (currentTrick.size() == 0) {
				log("Choosing card to lead with");
				boolean blnPartnerOrderedUp = false;
				boolean blnIOrderedUp = false;
				boolean blnHasLeft = false;
				boolean blnHasRight = false;
				boolean blnHasAce = false;

				int intLeft = 0;
				int intRight = 0;
				int intAce = 0;

				// The partner sits two seats away, so seat 1 checks seat 3 and seat 4 checks seat
				// 2.
				if (waitingOnPlayer + 2 == orderedTrump || waitingOnPlayer - 2 == orderedTrump) {
					log("Partner Ordered Up");
					blnPartnerOrderedUp = true;
				} else if (waitingOnPlayer == orderedTrump) {
					log("I Ordered Up");
					blnIOrderedUp = true;
				}
				for (int i = 0; i < playerCards.size(); i++) {
					Card currentCard = Deck.get(playerCards.get(i));
					if (IsLeftBower(currentCard)) {
						blnHasLeft = true;
						intLeft = i;
					} else if (IsRightBower(currentCard)) {
						blnHasRight = true;
						intRight = i;
					} else {
						if (currentCard._suit != mTrump) {
							if (currentCard._value == Values.Ace) {
								blnHasAce = true;
								intAce = i;
							}
						}
					}
				}

				// if our team ordered up
				if (blnPartnerOrderedUp || blnIOrderedUp) {

					// if I have the right, play it
					if (blnHasRight) {
						log("Playing Right");
						playIndex = intRight;
					} else if (blnPartnerOrderedUp) {

						// Partner ordered up and I don't have the right: lead the left
						if (blnHasLeft) {
							log("Playing Left");
							playIndex = intLeft;
						} else if (blnHasAce) {
							log("Playing Off Suit Ace");
							playIndex = intAce;
						} else {
							log("Try Sort Suit because P ordered up");
							playIndex = TryShortSuit(playerCards);
						}
					} else // I ordered up and I don't have the right
					{
						log("I ordered up and don't have the right");
						if (mRightPlayedInHand && blnHasLeft) {
							playIndex = intLeft;
						} else if (mRightPlayedInHand && mLeftPlayedInHand && HasTrump(playerCards)) {
							log("Left and Right are gone... Play trump out");
							playIndex = CPU_PlayHighTrump(playerCards);
						} else if (blnHasAce) {
							log("Playing Ace I ordered");
							playIndex = intAce;
						} else {
							// With three or fewer cards left, it leads the card that beats every
							// other card in its hand by IsCardHigher.
							if (playerCards.size() <= 3) {
								int highCardID = 0;
								for (int i = 1; i < playerCards.size(); i++) {

									Card checkCard = Deck.get(playerCards.get(i));
									Card high = Deck.get(playerCards.get(highCardID));

									if (IsCardHigher(high, checkCard)) {

										highCardID = i;

									}
								}
								playIndex = highCardID;

							} else {
								log("TryShortSuit I ordered");
								playIndex = TryShortSuit(playerCards);
							}
						}
					}
				}
				// The other team ordered up
				else {

					if (blnHasAce) {
						log("They ordered Play ace");
						playIndex = intAce;
					} else {
						log("They ordred short suit");
						playIndex = TryShortSuit(playerCards);
					}
				}

			} else {
				log("I didn't lead this trick");
				boolean canFollow = CanFollowSuit(playerCards);

				if (canFollow) {
					log("Follow suit");
					playIndex = CPUFollowSuit(playerCards);
				} else {
					log("Cant follow suit");

					if (currentTrick.size() == 3) {
						log("Im last");
						if (isPartnerWinning()) {
							playIndex = TryShortSuit(playerCards);
						} else {
							log("Try trump or throw off... Partner is losing");
							playIndex = TryTrumpOrThrowOff(playerCards);
						}
					} else {
						if (isPartnerWinning()) {
							log("P has it so far so try to short suit");
							playIndex = TryShortSuit(playerCards);
						} else {
							log("Try trump or throw off");
							playIndex = TryTrumpOrThrowOff(playerCards);
						}
					}

				}

			}
		}

		log("Play card " + playIndex);

		PlayCard(playIndex, playerCards);
	}

	/**
	 * Finds the seat currently winning the trick and compares it with the seat two away from
	 * waitingOnPlayer: 1 with 3, and 2 with 4.
	 */
	private boolean isPartnerWinning() {
		boolean partnerWinning = false;
		int winner = DetermineTrickWinner();
		log("winning player: " + winner);
		switch (waitingOnPlayer) {
		case 1:
			if (winner == 3) {
				partnerWinning = true;
			}
			break;
		case 2:
			if (winner == 4) {
				partnerWinning = true;
			}
			break;
		case 3:
			if (winner == 1) {
				partnerWinning = true;
			}
			break;
		case 4:
			if (winner == 2) {
				partnerWinning = true;
			}
			break;
		}
		return partnerWinning;
	}

	/**
	 * highCard and lowCard are positions in playerCards. A hand holds at most six cards, so values
	 * above 5 are the helpers' "not found" markers. The choice then depends on how many cards are
	 * already in the trick: 1, 3, or otherwise 2.
	 */
	private int CPUFollowSuit(ArrayList<Integer> playerCards) {
		log("CPU Follow Suit");
		int intReturn = 0;
		boolean hasLeft = false;
		int leftIndex = 0;
		for (int i = 0; i < playerCards.size(); i++) {
			Card checkCard = Deck.get(playerCards.get(i));
			if (IsLeftBower(checkCard)) {
				hasLeft = true;
				leftIndex = i;
			}
		}
		int cardsPlayed = currentTrick.size();

		int highCard = zGetHightestPlayablecardInSuit(playerCards, hasLeft, leftIndex);

		int lowCard = GetLowestPlayableCardInSuit(playerCards, hasLeft, leftIndex);

		log("High Card:" + highCard + " Low Card:" + lowCard);

		if (lowCard > 5) {
			lowCard = zGetLowestPlayableCardInSuit(playerCards, hasLeft, leftIndex);
		}

		if (highCard > 5) {
			highCard = GetHightestPlayablecardInSuit(playerCards, hasLeft, leftIndex);
			// still no valid index: fall back to the low card
			if (highCard > 5) {
				highCard = lowCard;
			}
		}

		Card leadCard = Deck.get(currentTrick.get(0));
		if (cardsPlayed == 1) {
			log("Only 1 card played");
			if (mLeadSuit == mTrump) {
				if (IsRightBower(leadCard)) {
					intReturn = lowCard;
				} else {
					if (CanWinTrick(playerCards)) {
						intReturn = highCard;
					} else {
						intReturn = lowCard;
					}
				}
			} else // not trump lead suit
			{
				if (IsLeftBower(leadCard)) {
					if (CanWinTrick(playerCards)) {
						intReturn = highCard;
					} else {
						intReturn = lowCard;
					}
				} else // not trump leaded and not left bower
				{
					if (leadCard._value == Values.Ace) {
						intReturn = lowCard;
					} else {
						if (CanWinTrick(playerCards)) {
							intReturn = highCard;
						} else {
							intReturn = lowCard;
						}
					}
				}
			}
		} else if (cardsPlayed == 3) {
			log("I am last");
			if (isPartnerWinning()) {
				log("P winning throw low");
				intReturn = lowCard;
			} else {
				log("They are winning");
				if (CanWinTrick(playerCards)) {
					log("I can win");
					intReturn = highCard;
				} else {
					log("I can't win throw low");
					intReturn = lowCard;
				}
			}
		} else // 3rd player
		{
			log("I must be 3rd player");
			// With two cards played, index 0 is the leader, who is this seat's partner.
			Card partnersCard = Deck.get(currentTrick.get(cardsPlayed - 2));

			if (leadCard._suit == mTrump || IsLeftBower(leadCard)) {
				log("trump was lead");
				if (IsLeftBower(partnersCard) || IsRightBower(partnersCard)) {
					log("P has bower");
					intReturn = lowCard;
				} else {
					if (CanWinTrick(playerCards)) {
						log("I can win");
						intReturn = highCard;
					} else {
						log("i can't win");
						intReturn = lowCard;
					}
				}
			} else // leadsuit is a SUIT and not trump or left
			{

				// if partner played the ace of the lead suit
				if (partnersCard._value == Values.Ace && partnersCard._suit == leadCard._suit) {
					log("Partner has ace of lead suit - low card");
					intReturn = lowCard;
					if (intReturn > 5) {
						zGetLowestPlayableCardInSuit(playerCards, hasLeft, leftIndex);
					}
				} else {

					if (CanWinTrick(playerCards)) {
						log("I can win - do it");
						intReturn = highCard;
					} else {
						log("I can't win just get it over with");
						intReturn = lowCard;
					}
				}
			}
		}

		return intReturn;
	}

	/**
	 * Returns the left bower's position when the seat holds it. Otherwise it returns the highest
	 * lead-suit card, stopping at once on the right bower; 95 means no lead-suit card was found.
	 */
	private int GetHightestPlayablecardInSuit(ArrayList<Integer> playerCards, boolean hasLeft, int leftIndex) {

		int highestIndex = 95;
		Values hightestValue = Values.Nine;

		int intReturn;
		if (!hasLeft) {
			for (int j = 0; j < playerCards.size(); j++) {
				Card checkCard = Deck.get(playerCards.get(j));
				if (checkCard._suit == mLeadSuit) {
					switch (checkCard._value) {
					case Nine:
						if (hightestValue == Values.Nine) {
							hightestValue = Values.Nine;
							highestIndex = j;
						}
						break;
					case Ten:
						if (hightestValue == Values.Nine) {
							hightestValue = Values.Ten;
							highestIndex = j;
						}
						break;
					case Jack:
						if (IsRightBower(checkCard)) {
							return j;
						} else {
							if (hightestValue == Values.Nine || hightestValue == Values.Ten) {
								hightestValue = Values.Jack;
								highestIndex = j;
							}
						}
						break;
					case Queen:
						if (hightestValue == Values.Nine || hightestValue == Values.Ten) {
							hightestValue = Values.Queen;
							highestIndex = j;
						}
						break;
					case King:
						if (hightestValue != Values.Jack && hightestValue != Values.Ace) {
							hightestValue = Values.King;
							highestIndex = j;
						}
						break;
					case Ace:
						if (hightestValue != Values.Jack) {
							hightestValue = Values.Ace;
							highestIndex = j;
						}
						break;
					}
				}
			}

			intReturn = highestIndex;
		} else {
			intReturn = leftIndex;
		}

		return intReturn;
	}

	/**
	 * On a non-trump lead, returns the highest lead-suit card other than the left bower. On a
	 * trump lead, returns the left bower if held, otherwise the highest trump-suit card with the
	 * Jack taking precedence; 94 means none was found.
	 */
	private int zGetHightestPlayablecardInSuit(ArrayList<Integer> playerCards, boolean hasLeft, int leftIndex) {

		boolean trumpLead = false;
		if (mLeadSuit == mTrump) {
			trumpLead = true;
		}
		int highestIndex = 94;
		Values hightestValue = Values.Nine;

		int intReturn;
		if (!trumpLead) {
			for (int j = 0; j < playerCards.size(); j++) {
				Card checkCard = Deck.get(playerCards.get(j));
				if (checkCard._suit == mLeadSuit) {
					switch (checkCard._value) {
					case Nine:
						if (hightestValue == Values.Nine) {
							hightestValue = Values.Nine;
							highestIndex = j;
						}
						break;
					case Ten:
						if (hightestValue == Values.Nine) {
							hightestValue = Values.Ten;
							highestIndex = j;
						}
						break;
					case Jack:
						if (!IsLeftBower(checkCard)) {
							if (hightestValue == Values.Nine || hightestValue == Values.Ten) {
								hightestValue = Values.Jack;
								highestIndex = j;
							}
						}
						break;
					case Queen:
						if (hightestValue != Values.Ace) {
							if (hightestValue != Values.King) {
								hightestValue = Values.Queen;
								highestIndex = j;
							}
						}
						break;
					case King:
						if (hightestValue != Values.Ace) {
							hightestValue = Values.King;
							highestIndex = j;
						}
						break;
					case Ace:
						hightestValue = Values.Ace;
						highestIndex = j;
						break;
					}
				}
			}
			intReturn = highestIndex;
		} else // trump lead
		{
			if (!hasLeft) {
				for (int i = 0; i < playerCards.size(); i++) {
					Card checkCard = Deck.get(playerCards.get(i));
					if (checkCard._suit == mTrump) {
						switch (checkCard._value) {
						case Nine:
							if (hightestValue == Values.Nine) {
								hightestValue = Values.Nine;
								highestIndex = i;
							}
							break;
						case Ten:
							if (hightestValue == Values.Nine) {
								hightestValue = Values.Ten;
								highestIndex = i;
							}
							break;
						case Jack:

							hightestValue = Values.Jack;
							highestIndex = i;

							break;
						case Queen:
							if (hightestValue == Values.Nine || hightestValue == Values.Ten) {
								hightestValue = Values.Queen;
								highestIndex = i;
							}
							break;
						case King:
							if (hightestValue != Values.Jack && hightestValue != Values.Ace) {
								hightestValue = Values.King;
								highestIndex = i;
							}
							break;
						case Ace:
							if (hightestValue != Values.Jack) {
								hightestValue = Values.Ace;
								highestIndex = i;
							}
							break;
						}
					}
				}
				intReturn = highestIndex;
			} else {
				intReturn = leftIndex;
			}
		}

		return intReturn;
	}

	/**
	 * Finds the lowest lead-suit card, with the left bower preset as the candidate on a trump
	 * lead. lowestValue follows the chosen card so later cards must undercut it. If no index up to
	 * 5 was found, it throws an exception whose stack trace lists the game state and all hands.
	 */
	private int GetLowestPlayableCardInSuit(ArrayList<Integer> playerCards, boolean hasLeft, int leftIndex) {
		int lowestIndex = 98;
		if (mLeadSuit == mTrump && hasLeft) {
			lowestIndex = leftIndex;
		}
		Values lowestValue = Values.Ace;

		for (int i = 0; i < playerCards.size(); i++) {
			Card checkCard = Deck.get(playerCards.get(i));
			if (checkCard._suit == mLeadSuit) {

				switch (checkCard._value) {
				case Nine:

					lowestIndex = i;

					break;
				case Ten:
					if (lowestValue != Values.Nine) {
						lowestIndex = i;
					}
					break;
				case Jack:
					if (mLeadSuit != mTrump) {
						if (!IsLeftSuit(mLeadSuit)) {
							if (lowestValue != Values.Nine && lowestValue != Values.Ten) {
								lowestIndex = i;
							}
						}
					} else {
						if (mLeadSuit == mTrump) {
							if (lowestIndex > 5) {
								lowestIndex = i;
							}
						}
					}
					break;
				case Queen:
					if (mLeadSuit == mTrump) {

						if (lowestValue != Values.Nine && lowestValue != Values.Ten) {
							lowestIndex = i;
						}
					} else {

						if (lowestValue != Values.Nine && lowestValue != Values.Ten && lowestValue != Values.Jack) {
							lowestIndex = i;
						}
					}
					break;
				case King:
					if (mLeadSuit == mTrump) {

						if (lowestValue == Values.Ace || lowestValue == Values.Jack) {
							lowestIndex = i;
						}
					} else {

						if (lowestValue == Values.Ace) {
							lowestIndex = i;
						}
					}
					break;
				case Ace:
					if (lowestValue == Values.Jack && mLeadSuit == mTrump || lowestValue == Values.Ace) {
						lowestIndex = i;
					}
					break;
				}
				// The card just chosen is the one the later cards must undercut.
				if (lowestIndex == i) {
					lowestValue = checkCard._value;
				}

			}
		}

		// No playable card found: throw with the game state attached as the stack trace
		if (lowestIndex > 5) {
			IndexOutOfBoundsException ex = new IndexOutOfBoundsException("Error finding lowest in suit " + mTrump.toString());
			ArrayList<StackTraceElement> list = new ArrayList<StackTraceElement>();
			if (mblnAlone) {
				list.add(new StackTraceElement("Is", "Going", "Alone", 2663));
			}
			list.add(new StackTraceElement("Current", "Player", "Is", waitingOnPlayer));
			list.add(new StackTraceElement("Lowest", "Index", "Is", lowestIndex));
			list.add(new StackTraceElement("Current", "Leader", "Is", trickLeader));
			list.add(new StackTraceElement("Current", "Dealer", "Is", currentDealer));
			list.add(new StackTraceElement("Current", "Trump", mTrump.toString(), 2667));
			list.add(new StackTraceElement("Current", "Trump", "CalledBy", orderedTrump));

			// Log the current hands
			AddCardsToStackTraceElement(list, Player1);
			AddCardsToStackTraceElement(list, Player2);
			AddCardsToStackTraceElement(list, Player3);
			AddCardsToStackTraceElement(list, Player4);
			AddCardsToStackTraceElement(list, currentTrick);

			StackTraceElement[] trace = new StackTraceElement[list.size()];
			for (int ste = 0; ste < list.size(); ste++) {
				trace[ste] = list.get(ste);
			}

			ex.setStackTrace(trace);
			throw ex;
		}
		return lowestIndex;
	}

	/**
	 * Identifies the seat by comparing list references, so a list that is no player's hand, such
	 * as currentTrick, is labelled player 0.
	 */
	private void AddCardsToStackTraceElement(ArrayList<StackTraceElement> list, ArrayList<Integer> playerCards) {
		int player = 0;
		if (playerCards == Player2) {
			player = 2;
		} else if (playerCards == Player1) {
			player = 1;
		} else if (playerCards == Player3) {
			player = 3;
		} else if (playerCards == Player4) {
			player = 4;
		}

		for (int p = 0; p < playerCards.size(); p++) {
			Card c = Deck.get(playerCards.get(p));
			list.add(new StackTraceElement("Player " + player, c._suit.toString(), c._value.toString(), p));
		}
	}

	private int zGetLowestPlayableCardInSuit(ArrayList<Integer> playerCards, boolean hasLeft, int leftIndex) {
		if (playerCards.size() == 1) {
			return 0;
		}
		int lowestIndex = 97;
		if (mLeadSuit == mTrump && hasLeft) {
			lowestIndex = leftIndex;
		}

		// Subtract 1 for each card in playerCards
		lowestIndex = lowestIndex - playerCards.size();

		if (GameStates.IsGoingAlone()) {
			lowestIndex = lowestIndex - 10;
		}

		Values lowestValue = Values.Ace;

		for (int i = 0; i < playerCards.size(); i++) {
			Card checkCard = Deck.get(playerCards.get(i));
			if (checkCard._suit == mLeadSuit) {

				switch (checkCard._value) {
				case Nine:

					lowestIndex = i;

					break;
				case Ten:
					if (lowestValue != Values.Nine) {
						lowestIndex = i;
					}
					break;
				case Jack:
					if (mLeadSuit != mTrump) {
						if (!IsLeftSuit(mLeadSuit)) {
							if (lowestValue != Values.Nine && lowestValue != Values.Ten) {
								lowestIndex = i;
							}
						}
					}
					break;
				case Queen:
					if (mLeadSuit == mTrump) {

						if (lowestValue != Values.Nine && lowestValue != Values.Ten) {
							lowestIndex = i;
						}
					} else {

						if (lowestValue != Values.Nine && lowestValue != Values.Ten && lowestValue != Values.Jack) {
							lowestIndex = i;
						}
					}
					break;
				case King:
					if (mLeadSuit == mTrump) {

						if (lowestValue == Values.Ace || lowestValue == Values.Jack) {
							lowestIndex = i;
						}
					} else {

						if (lowestValue == Values.Ace) {
							lowestIndex = i;
						}
					}
					break;
				case Ace:
					if (lowestValue == Values.Jack && mLeadSuit == mTrump || lowestValue == Values.Ace) {
						lowestIndex = i;
					}
					break;
				}

			}
		}

		// Tag the game variables onto the index
		if (lowestIndex > 5) {
			int multiplyer = 1000;
			for (int i = 0; i < playerCards.size(); i++) {
				lowestIndex = lowestIndex + (playerCards.get(i) * multiplyer);
				multiplyer = multiplyer + 100;
			}
			multiplyer = multiplyer + 10;

			int aloneSum = 0;
			if (GameStates.IsGoingAlone()) {
				aloneSum = aloneSum + aloneSum;
			}
			lowestIndex = lowestIndex + (aloneSum * multiplyer);
			multiplyer = multiplyer + 10;
			lowestIndex = lowestIndex + (GameStates.GetCurrentLeader() * multiplyer);
			multiplyer = multiplyer + 10;
			lowestIndex = lowestIndex + (GameStates.getDealer() * multiplyer);

		}

		Log.d("TV_TEST", "zGetLowest");
		IndexOutOfBoundsException ex = new IndexOutOfBoundsException("My error message");
		StackTraceElement[] trace = new StackTraceElement[10];
		trace[0] = new StackTraceElement("some.Class", "Some.Method", "Some.File", 7153);
		ex.setStackTrace(trace);
		throw ex;
	}

	/**
	 * Takes a position in playerCards. ArrayList.remove(int) removes by position, not by Deck
	 * value. The first card of a trick sets the lead suit, with the left bower counting as trump.
	 * After the fourth card, trick scoring waits 1 s instead of passing the turn.
	 */
	private void PlayCard(int index, ArrayList<Integer> playerCards) {

		if (currentTrick.size() == 0) {
			if (IsLeftBower(Deck.get(playerCards.get(index)))) {
				mLeadSuit = mTrump;
			} else {
				mLeadSuit = Deck.get(playerCards.get(index))._suit;
			}
		}

		Card card = Deck.get(playerCards.get(index));
		log("Playing card " + card._value.toString() + " of " + card._suit.toString() + " " + card._ID);

		if (IsLeftBower(Deck.get(playerCards.get(index)))) {
			mLeftPlayedInHand = true;
		} else if (IsRightBower(Deck.get(playerCards.get(index)))) {
			mRightPlayedInHand = true;
		}

		currentTrick.add(playerCards.get(index));
		Deck.get(playerCards.get(index))._playable = false;
		Deck.get(playerCards.get(index))._inPlay = true;
		playerCards.remove(index);

		// Clears _playable on the rest of the hand; SetHumanCardsPlayable sets it again on seat
		// 1's next turn.
		for (int i = 0; i < playerCards.size(); i++) {
			Deck.get(playerCards.get(i))._playable = false;
		}

		invalidate();
		if (currentTrick.size() == 4) {
			mHandler.removeCallbacks(TrickOverPauseCompleted);

			mHandler.postDelayed(TrickOverPauseCompleted, 1000);
		} else {

			SetWaitingOnPlayer(waitingOnPlayer + 1);
		}
	}

	/**
	 * Awards the trick to the winner's team, retires the four cards and either passes the lead to
	 * the winner or scores the hand once five tricks are done.
	 */
	private void OnTrickOver() {

		int winner = DetermineTrickWinner();

		if (winner == 1 || winner == 3) {
			team1Tricks = team1Tricks + 1;
		} else {
			team2Tricks = team2Tricks + 1;
		}

		for (int i = 0; i < currentTrick.size(); i++) {
			Deck.get(currentTrick.get(i))._discarded = true;
			Deck.get(currentTrick.get(i))._inPlay = false;
			Deck.get(currentTrick.get(i))._playerOwned = false;
		}

		currentTrick.clear();

		int tricksPlayed = team1Tricks + team2Tricks;
		// Scoring: the calling team gets 1 point for 3 or 4 tricks and 2 for all 5, or 4 for all 5
		// when mblnAlone is set. A caller with fewer than 3 tricks gives the other team 2.
		// Example: Red calls and takes 2 tricks, so Blue scores 2.
		if (tricksPlayed == 5) {
			log("All tricks played");
			if (Team1CalledUp) {
				if (team1Tricks == 5) {
					BlueScore.add(0);

					if (mblnAlone) {
						RedScore.add(4);
					} else {
						RedScore.add(2);
					}

				} else {
					if (team1Tricks < 3) {
						BlueScore.add(2);
						RedScore.add(0);
					} else {
						BlueScore.add(0);
						RedScore.add(1);
					}
				}
			} else {
				if (team2Tricks == 5) {
					RedScore.add(0);

					if (mblnAlone) {
						BlueScore.add(4);
					} else {
						BlueScore.add(2);
					}
				} else {
					if (team2Tricks < 3) {
						RedScore.add(2);
						BlueScore.add(0);
					} else {
						RedScore.add(0);
						BlueScore.add(1);
					}
				}
			}

			int blueScore = GetTotalScore(BlueScore);
			int redScore = GetTotalScore(RedScore);
			// Below 10 for both teams, the next hand is dealt by the next seat; otherwise the
			// final score goes to the database and the game ends.
			if (blueScore < 10 && redScore < 10) {
				team1Tricks = 0;
				team2Tricks = 0;
				mblnAlone = false;
				SetCurrentDealer(currentDealer + 1);
			} else {
				int score = GetTotalScore(RedScore);
				log("Game over " + score + "-" + GetTotalScore(BlueScore));
				dbHelper.SetFinalScore(mGameID, GetTotalScore(RedScore), GetTotalScore(BlueScore));
				switchGameState(GAME_COMPLETE);
			}

		} else {
			log("Next Player");
			SetWaitingOnPlayer(winner);
		}

	}

	/**
	 * Sums the per-hand entries; an empty list gives 0.
	 */
	private int GetTotalScore(ArrayList<Integer> teamScore) {
		int intReturn = 0;
		for (int i = 0; i < teamScore.size(); i++) {
			intReturn = intReturn + teamScore.get(i);
		}
		return intReturn;
	}

	private int DetermineTrickWinner() {

		int trickWinner = GetHighestCardInTrick();

		return GetPlayerNumberFromTrickOrder(trickWinner);

	}

	// Map a card's position in the trick to the number of the player who played it, based on the trick leader
	private int GetPlayerNumberFromTrickOrder(int trickCardIndex) {
		// Equivalent to seat = (trickLeader - 1 + position) % 4 + 1; for example, with leader 3,
		// position 2 is seat 1. A leader outside 1 to 4 gives 0.
		int player = 0;

		switch (trickLeader) {
		case 1:
			switch (trickCardIndex) {
			case 0:
				player = 1;
				break;
			case 1:
				player = 2;
				break;
			case 2:
				player = 3;
				break;
			case 3:
				player = 4;
				break;
			}
			break;
		case 2:
			switch (trickCardIndex) {
			case 0:
				player = 2;
				break;
			case 1:
				player = 3;
				break;
			case 2:
				player = 4;
				break;
			case 3:
				player = 1;
				break;
			}
			break;
		case 3:
			switch (trickCardIndex) {
			case 0:
				player = 3;
				break;
			case 1:
				player = 4;
				break;
			case 2:
				player = 1;
				break;
			case 3:
				player = 2;
				break;
			}
			break;

		case 4:
			switch (trickCardIndex) {
			case 0:
				player = 4;
				break;
			case 1:
				player = 1;
				break;
			case 2:
				player = 2;
				break;
			case 3:
				player = 3;
				break;
			}
			break;
		}

		return player;

	}

	/**
	 * The discard is removed from the dealer's hand by position, after which play starts with the
	 * seat after the dealer.
	 */
	private void DiscardCard(int index, ArrayList<Integer> playerCards) {
		playerCards.remove(index);
		SetHandState(HAND_PLAYING_TRICKS);
		SetWaitingOnPlayer(currentDealer + 1);
		invalidate();

	}

	/**
	 * The turn card joins the dealer's hand, making six cards, with the same seat flags Deal sets.
	 * SetTrump then moves the hand to HAND_DISCARD and gives the dealer the turn to discard.
	 */
	private void PickItUp() {
		Card tCard = Deck.get(turnCard);
		tCard.Reset();

		switch (currentDealer) {
		case 1:
			tCard._playerOwned = true;
			Player1.add(turnCard);
			break;
		case 2:
			Player2.add(turnCard);
			tCard._isLandscape = true;
			break;
		case 3:
			Player3.add(turnCard);
			break;
		case 4:
			Player4.add(turnCard);
			tCard._isLandscape = true;
			break;
		}

		switch (waitingOnPlayer) {
		case 1:
			Team1CalledUp = true;
			break;
		case 2:
			Team1CalledUp = false;
			break;
		case 3:
			Team1CalledUp = true;
			break;
		case 4:
			Team1CalledUp = false;
			break;
		}

		SetTrump(tCard._suit, true);

	}

	/**
	 * Records the trump, the turn card, the pickup flag and the calling seat for the current hand.
	 * In the first round the dealer must discard next; in the second round, play starts with the
	 * seat after the dealer.
	 */
	private void SetTrump(Suits suit, boolean pickup) {
		if (waitingOnPlayer == 1 || waitingOnPlayer == 3) {
			Team1CalledUp = true;
		} else {
			Team1CalledUp = false;
		}
		orderedTrump = waitingOnPlayer;
		isTrumpSet = true;
		mTrump = suit;
		dbHelper.SetHandTrump(mCurrentHandID, dbHelper.GetSuitIDFromSuit(mTrump.toString()), Deck.get(turnCard)._ID, pickup);
		dbHelper.SetHandCalled(mCurrentHandID, waitingOnPlayer);
		if (mHandState == HAND_TURN_CARD_UP) {
			// Order the dealer to discard
			SetHandState(HAND_DISCARD);
			SetWaitingOnPlayer(currentDealer);

		} else if (mHandState == HAND_TURN_CARD_DOWN) {

			// end turn card down state
			SetHandState(HAND_PLAYING_TRICKS);
			SetWaitingOnPlayer(currentDealer + 1);
			invalidate();
		}
	}

	/**
	 * Besides answering, it sets isWaitingOnHuman to match, which is true only for seat 1.
	 */
	private boolean isWaitingOnCPU() {

		boolean blnReturn = true;

		if (waitingOnPlayer == 1) {
			isWaitingOnHuman = true;
			blnReturn = false;

		} else {
			isWaitingOnHuman = false;
		}

		return blnReturn;
	}

	/**
	 * Wraps seat 5 back to 1, gets a fresh hand ID for mGameID and deals, so mGameID must already
	 * be set.
	 */
	private void SetCurrentDealer(int player) {

		log("Dealer set: " + player);
		if (player > 4) {
			currentDealer = 1;
		} else {
			currentDealer = player;
		}

		// Get HandID
		mCurrentHandID = dbHelper.GetNextHandID(mGameID);

		Deal();
	}

	/**
	 * Central turn dispatcher. While a lone caller's partner would start a trick, that seat is
	 * skipped and the state forced to playing tricks, so a sitting-out dealer never discards.
	 * Mid-trick, the partner plays its first card automatically, and mintIgnoreTrick keeps that
	 * card from winning. Otherwise a CPU move is posted or the human is marked as waiting.
	 */
	private void SetWaitingOnPlayer(int player) {
		isWaitingOnHuman = false;
		if (player > 4) {
			waitingOnPlayer = 1;
		} else {
			waitingOnPlayer = player;
		}

		// skip the partner of a player going alone

		if (currentTrick.size() == 0 && mblnAlone && IsPartner(player, orderedTrump)) {

			mHandState = HAND_PLAYING_TRICKS;
			SetWaitingOnPlayer(player + 1);

		} else if (mblnAlone && IsPartner(waitingOnPlayer, orderedTrump)) {
			ArrayList<Integer> playerCards = new ArrayList<Integer>();
			switch (waitingOnPlayer) {
			case 1:
				playerCards = Player1;
				break;
			case 2:
				playerCards = Player2;
				break;
			case 3:
				playerCards = Player3;
				break;
			case 4:
				playerCards = Player4;
				break;
			}
			mintIgnoreTrick = currentTrick.size();
			PlayCard(0, playerCards);
		} else {
			// The first seat to act on an empty trick becomes trickLeader, which
			// GetPlayerNumberFromTrickOrder relies on.
			if (mHandState == HAND_PLAYING_TRICKS) {
				if (currentTrick.size() == 0) {
					trickLeader = waitingOnPlayer;
				}
			}
			if (isWaitingOnCPU()) {
				mHandler.removeCallbacks(CPUDoneThinking);
				mHandler.postDelayed(CPUDoneThinking, cpuThinkTimeMultiplier / GameSpeed);
			} else {
				isWaitingOnHuman = true;
				SetHumanCardsPlayable();
				invalidate();
			}
		}
	}

	/**
	 * Partners share parity without being the same seat: IsPartner(3, 1) is true, IsPartner(1, 1)
	 * is false and IsPartner(2, 3) is false.
	 */
	private boolean IsPartner(int p1, int p2) {
		boolean blnReturn = false;

		if (p1 == p2) {
		} else {
			if (p1 % 2 == p2 % 2) {

				blnReturn = true;
			}
		}

		return blnReturn;
	}

	/**
	 * Sets each seat-1 card's _playable flag by the same follow-suit rules that Touch_GameRunning
	 * enforces: the left bower only on a trump lead, lead-suit cards when following is possible,
	 * and everything when it is not.
	 */
	private void SetHumanCardsPlayable() {
		if (mHandState == HAND_PLAYING_TRICKS) {
			boolean canFollow = CanFollowSuit(Player1);

			for (int i = 0; i < Player1.size(); i++) {
				Card checkCard = Deck.get(Player1.get(i));
				if (canFollow) {
					if (IsLeftBower(checkCard)) {
						if (mLeadSuit == mTrump) {
							checkCard._playable = true;
						} else {
							checkCard._playable = false;
						}

					} else if (checkCard._suit == mLeadSuit) {
						checkCard._playable = true;

					} else {
						checkCard._playable = false;
					}
				} else {

					checkCard._playable = true;
				}
			}
		}
	}

	/**
	 * Shuffles by drawing random positions from a shrinking list, so each of the 24 indices
	 * appears once. Cards go out 3-2 then 2-3: hand1 gets shuffled positions 0, 1, 2, 10 and 11,
	 * position 20 becomes the turn card, and 21 to 23 stay undealt.
	 */
	private void Deal() {
		ArrayList<Integer> shuffled = new ArrayList<Integer>();
		ArrayList<Integer> tempDeck = new ArrayList<Integer>();
		mLeftPlayedInHand = false;
		mRightPlayedInHand = false;

		// Create tempDeck of deck indices
		for (int i = 0; i < Deck.size(); i++) {
			tempDeck.add(i);
		}

		// Shuffle
		Random rgen = new Random();
		for (int i = 0; i < Deck.size(); i++) {

			// get a random card from the deck
			int randomPosition = rgen.nextInt(tempDeck.size());
			Integer value = tempDeck.get(randomPosition);
			shuffled.add(value);
			Deck.get(i).Reset();
			tempDeck.remove(randomPosition);
		}
		ArrayList<Integer> hand1 = new ArrayList<Integer>();
		ArrayList<Integer> hand2 = new ArrayList<Integer>();
		ArrayList<Integer> hand3 = new ArrayList<Integer>();
		ArrayList<Integer> hand4 = new ArrayList<Integer>();

		hand1.add(shuffled.get(0));
		hand1.add(shuffled.get(1));
		hand1.add(shuffled.get(2));
		hand1.add(shuffled.get(10));
		hand1.add(shuffled.get(11));
		hand2.add(shuffled.get(3));
		hand2.add(shuffled.get(4));
		hand2.add(shuffled.get(12));
		hand2.add(shuffled.get(13));
		hand2.add(shuffled.get(14));
		hand3.add(shuffled.get(5));
		hand3.add(shuffled.get(6));
		hand3.add(shuffled.get(7));
		hand3.add(shuffled.get(15));
		hand3.add(shuffled.get(16));
		hand4.add(shuffled.get(8));
		hand4.add(shuffled.get(9));
		hand4.add(shuffled.get(17));
		hand4.add(shuffled.get(18));
		hand4.add(shuffled.get(19));

		turnCard = shuffled.get(20);

		dbHelper.SetHandDealer(mCurrentHandID, currentDealer);

		// The hands rotate so that hand1, dealt first, goes to the seat after the dealer: with
		// dealer 2, hand1 goes to seat 3 and hand3 to seat 1.
		switch (currentDealer) {
		case 1:
			Player2 = hand1;
			Player3 = hand2;
			Player4 = hand3;
			Player1 = hand4;
			break;
		case 2:
			Player2 = hand4;
			Player3 = hand1;
			Player4 = hand2;
			Player1 = hand3;
			break;
		case 3:
			Player2 = hand3;
			Player3 = hand4;
			Player4 = hand1;
			Player1 = hand2;
			break;
		case 4:
			Player2 = hand2;
			Player3 = hand3;
			Player4 = hand4;
			Player1 = hand1;
			break;
		}
		if (blnDebugGUI) {
			Player2 = getDebugHand1();
			Player3 = getDebugHand2();
			Player4 = getDebugHand3();
			Player1 = getDebugHand0();
			turnCard = 1;
		}

		for (int i = 0; i < Player1.size(); i++) {
			Deck.get(Player1.get(i))._playerOwned = true;
		}

		for (int i = 0; i < Player2.size(); i++) {
			Deck.get(Player2.get(i))._isLandscape = true;
		}

		for (int i = 0; i < Player4.size(); i++) {
			Deck.get(Player4.get(i))._isLandscape = true;
		}

		// Each deal starts the first bidding round with the turn card up and the seat after the
		// dealer to speak.
		isTrumpSet = false;

		SetHandState(HAND_TURN_CARD_UP);
		SetWaitingOnPlayer(currentDealer + 1);

	}

	/**
	 * These four lists plus turn card 1 use 21 distinct Deck indices, so no card is dealt twice.
	 * By the AddCards order, getDebugHand0 gives seat 1 the Ace, Jack of Diamonds, Ace and Jack of
	 * Hearts and Ace of Clubs.
	 */
	private ArrayList<Integer> getDebugHand1() {
		ArrayList<Integer> arrReturn = new ArrayList<Integer>();
		arrReturn.add(5);
		arrReturn.add(16);
		arrReturn.add(10);
		arrReturn.add(20);
		arrReturn.add(18);
		return arrReturn;
	}

	private ArrayList<Integer> getDebugHand2() {
		ArrayList<Integer> arrReturn = new ArrayList<Integer>();
		arrReturn.add(11);
		arrReturn.add(22);
		arrReturn.add(4);
		arrReturn.add(14);
		arrReturn.add(21);
		return arrReturn;
	}

	private ArrayList<Integer> getDebugHand3() {
		ArrayList<Integer> arrReturn = new ArrayList<Integer>();
		arrReturn.add(17);
		arrReturn.add(23);
		arrReturn.add(2);
		arrReturn.add(8);
		arrReturn.add(7);
		return arrReturn;
	}

	private ArrayList<Integer> getDebugHand0() {
		ArrayList<Integer> arrReturn = new ArrayList<Integer>();
		arrReturn.add(0);
		arrReturn.add(6);
		arrReturn.add(3);
		arrReturn.add(9);
		arrReturn.add(12);
		return arrReturn;
	}

}
