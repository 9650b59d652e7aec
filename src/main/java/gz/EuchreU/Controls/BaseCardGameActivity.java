/*
 * Runs the shared frame loop, touch handling and deal sequence for an AndEngine card game;
 * subclasses add their own per-frame logic through OnUpdate. onLoadEngine sizes the camera to the
 * display, onLoadResources loads textures, and onLoadScene registers a handler that steps a state
 * machine kept in the static GameStates. A tap or a finished hand calls Shuffle, which sends every
 * card to the dealer's spot. Once all cards stop, Deal shuffles the indexes and DEALING hands out
 * one card per timer tick, then the turn card, then the rest to the centre. Card positions and
 * sizes come from GameStates, and HUD and layers from CardValues.
 */
package gz.EuchreU.Controls;

import android.util.DisplayMetrics;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;

import gz.EuchreU.Constants.CardValues;
import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Constants.TextureRegions;
import gz.EuchreU.Objects.Player;
import gz.EuchreU.Sprites.PlayingCard;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class BaseCardGameActivity extends BaseGameActivity {
	/**
	 * These defaults hold only until onLoadEngine replaces them with the display size in pixels.
	 */
	protected static int CAMERA_WIDTH = 720;
	protected static int CAMERA_HEIGHT = 480;
	protected static float LEVEL_WIDTH = CAMERA_WIDTH;
	protected static float LEVEL_HEIGHT = CAMERA_HEIGHT;
	/**
	 * Seconds between two dealt cards; the pause is doubled after each packet finishes.
	 */
	private static final float DEAL_IDLE_TIME = 0.25f;

	private String mGameName;
	private SmoothCamera mSmoothCamera;

	private boolean mLogFPS = false;
	/**
	 * Countdown shared by DEALING and SHOW_WINNER; nothing else changes it, so after a finished
	 * deal it holds 0.25 until SHOW_WINNER counts it down.
	 */
	private float mDealIdleTime = 0;

	public BaseCardGameActivity(String pGameName) {
		mGameName = pGameName;
	}

	public Engine onLoadEngine() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		CAMERA_WIDTH = dm.widthPixels;
		CAMERA_HEIGHT = dm.heightPixels;
		// The level is 25% larger than the screen, e.g. 800x480 gives 1000x600, which leaves room
		// to pan.
		LEVEL_WIDTH = 1.25f * CAMERA_WIDTH;
		LEVEL_HEIGHT = 1.25f * CAMERA_HEIGHT;
		GameStates.setCameraSize(CAMERA_WIDTH, CAMERA_HEIGHT);

		float maxPanVelocityX = 100.0f;
		float maxPanVelocityY = 40.0f;
		float maxZoomVel = 1.0f;
		this.mSmoothCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				maxPanVelocityX, maxPanVelocityY, maxZoomVel);
		this.mEngine = TextureRegions.GetEngine(CAMERA_WIDTH, CAMERA_HEIGHT,
				mSmoothCamera);

		try {
			// If multitouch is missing or throws, the exception is swallowed and the engine keeps
			// its default touch controller.
			if (MultiTouch.isSupported(this)) {
				this.mEngine.setTouchController(new MultiTouchController());
				MultiTouch.isSupportedDistinct(this);
			}
		} catch (final MultiTouchException e) {
		}

		return this.mEngine;
	}

	public void onLoadResources() {
		// The base path must be set before Load so that texture regions resolve under gfx/.
		TextureRegionFactory.setAssetBasePath("gfx/");
		TextureRegions.Load(this, this.mEngine.getTextureManager(),
				this.mEngine.getFontManager());
	}

	public Scene onLoadScene() {
		if (mLogFPS)
			this.mEngine.registerUpdateHandler(new FPSLogger());

		final Scene scene = CardValues.getScene(CAMERA_WIDTH, mSmoothCamera);

		// Handlers and touch areas already on the scene are dropped so only the ones registered
		// below run.
		scene.clearUpdateHandlers();
		scene.clearTouchAreas();

		scene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			// Each frame updates the HUD and every player, advances the state machine, then calls
			// OnUpdate exactly once; the early returns in DEALING call it themselves.
			public void onUpdate(final float pSecondsElapsed) {
				CardValues.UpdateHud();

				for (int i = 0; i < GameStates.GetPlayers().length; i++) {
					GameStates.GetPlayers()[i].Update(pSecondsElapsed);
				}

				switch (GameStates.getState()) {
				case GameStates.SHUFFLING: // wait for cards to stop moving
					boolean wait = false;
					for (PlayingCard card : GameStates.GetCards()) {
						if (card.IsMoving())
							wait = true;
					}
					if (!wait) {
						Deal();
					}
					break;
				case GameStates.DEALING:
					// Each deal step runs only when the countdown has expired, so cards go out one
					// per 0.25 s interval rather than one per frame.
					if (mDealIdleTime <= 0) {
						int currentPlayer = 0;
						mDealIdleTime = DEAL_IDLE_TIME;
						// Shuffled indexes 0 to 19 go to players in shuffled order, to whichever
						// player GameStates marks as current.
						if (GameStates.GetDealingIndex() < 20) {
							currentPlayer = GameStates.getCurrentPlayer();

							PlayingCard currentCard = GameStates.GetCards()
									.get(
											GameStates
													.GetShuffledIndecies()[GameStates
													.GetDealingIndex()]);
							// Assign the card to the current player
							GameStates.GetPlayers()[currentPlayer]
									.AddCard(currentCard);
							// Move to next card index
							GameStates.AddToDealingIndex();
							// The index has already been advanced, so these values close packets
							// of 3, 2, 3, 2, then 2, 3, 2, 3 cards (20 in eight packets); each
							// closing hands the deal to the next player and doubles the pause to
							// 0.5 s.
							switch (GameStates.GetDealingIndex()) {
							case 3:
							case 5:
							case 8:
							case 10:
							case 12:
							case 15:
							case 17:
							case 20:
								GameStates.DealNextPlayer();
								mDealIdleTime = mDealIdleTime * 2;
								OnUpdate(pSecondsElapsed);
								return;
							}
							// Returning here skips the OnUpdate call at the end of onUpdate so the
							// subclass is not updated twice in one frame.
							OnUpdate(pSecondsElapsed);
							return;
						} else if (GameStates.GetDealingIndex() == 20) {
							GameStates
									.GetCards()
									.get(
											GameStates.GetShuffledIndecies()[GameStates
													.GetDealingIndex()])
									.setState(PlayingCard.STATE_TURNCARD);
							GameStates
									.SetTurnCard(GameStates
											.GetCards()
											.get(
													GameStates
															.GetShuffledIndecies()[GameStates
															.GetDealingIndex()]));

							GameStates
									.GetCards()
									.get(
											GameStates.GetShuffledIndecies()[GameStates
													.GetDealingIndex()])
									.MoveTo(
											new Vector2(
													CAMERA_WIDTH
															/ 2
															- GameStates
																	.getCardWidth()
															/ 2,
													CAMERA_HEIGHT
															/ 2
															- GameStates
																	.getCardWidth()
															/ 2));
							GameStates.AddToDealingIndex();
						} else {
							// Place the remaining cards in the center
							if (GameStates.GetDealingIndex() < GameStates
									.GetCards().size()) {
								GameStates
										.GetCards()
										.get(
												GameStates
														.GetShuffledIndecies()[GameStates
														.GetDealingIndex()])
										.setState(PlayingCard.STATE_DISCARDED);
								GameStates
										.GetCards()
										.get(
												GameStates
														.GetShuffledIndecies()[GameStates
														.GetDealingIndex()])
										.MoveTo(
												new Vector2(
														CAMERA_WIDTH
																/ 2
																- GameStates
																		.getCardWidth()
																/ 2,
														CAMERA_HEIGHT
																/ 2
																- GameStates
																		.getCardWidth()
																/ 2), false,
												false);

								GameStates.AddToDealingIndex();
							} else {
								// Deal complete, exit deal state
								GameStates.ResetDealingIndex();
								GameStates.setState(GameStates.TURN_CARD_UP);
							}
						}
					} else {
						// While waiting, the elapsed frame time is subtracted, e.g. 0.25 minus two
						// 0.016 s frames leaves 0.218.
						mDealIdleTime = mDealIdleTime - pSecondsElapsed;
					}
					break;

				// TURN_CARD_DOWN and TRUMP_CALLED read shuffled indexes 20 to 23 directly, so the deck
				// must hold at least 24 cards.
				case GameStates.TURN_CARD_DOWN:
					// The state does not change here, so the turn card is marked discarded again
					// on every frame until another state is set.
					GameStates
							.GetCards()
							.get(GameStates.GetShuffledIndecies()[20])
							.setState(PlayingCard.STATE_DISCARDED);
					break;
				case GameStates.TRUMP_CALLED:
					GameStates
							.GetCards()
							.get(GameStates.GetShuffledIndecies()[21])
							.MoveToDiscard();
					GameStates
							.GetCards()
							.get(GameStates.GetShuffledIndecies()[22])
							.MoveToDiscard();
					GameStates
							.GetCards()
							.get(GameStates.GetShuffledIndecies()[23])
							.MoveToDiscard();
					// Moving to PLAYING_TRICKS makes the three discard moves above run only once.
					GameStates.setState(GameStates.PLAYING_TRICKS);
					break;
				case GameStates.SHOW_WINNER:
					// After the countdown expires the timer is reloaded and a shuffle starts for
					// the next dealer; Shuffle leaves SHOW_WINNER, so this fires once per hand.
					if (mDealIdleTime <= 0) {
						mDealIdleTime = DEAL_IDLE_TIME;
						Shuffle(GameStates.NextDealer());
					} else {
						mDealIdleTime = mDealIdleTime - pSecondsElapsed;
					}
					break;
				default:
					break;
				}

				OnUpdate(pSecondsElapsed);
			}

		});

		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {

			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {

				if (CardValues.IsCardTouched()) {
					for (PlayingCard card : GameStates.GetCards()) {
						// A touch goes only to the card whose ID matches the card CardValues
						// reports as touched; if none matches, the event falls through and false
						// is returned.
						if (CardValues.getCurrentCard() == card.getCardID()) {
							card.onCardTouched(pSceneTouchEvent);
							// The card layer is re-sorted after a touch so the card's draw order
							// matches its new state.
							scene.getLayer(CardValues.LAYER_CARDS).sortEntities();
							return true;
						}
					}
				} else {
					// With no card touched, a tap in SHOW_WINNER or INITIALIZING starts a new
					// shuffle for the next dealer.
					if (GameStates.getState() == GameStates.SHOW_WINNER
							|| GameStates.getState() == GameStates.INITIALIZING) {

						Shuffle(GameStates.NextDealer());
					}
				}
				// Returning false reports the touch as not handled by this listener.
				return false;
			}
		});
		return scene;
	}

	public void BringCardToFront(final PlayingCard pCard) {
		// Removing and re-adding the card puts it last in the card layer so it draws on top;
		// running on the update thread keeps the layer from changing while the engine walks it.
		this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final Scene scene = BaseCardGameActivity.this.mEngine.getScene();
				scene.getLayer(CardValues.LAYER_CARDS).removeEntity(pCard);
				scene.getLayer(CardValues.LAYER_CARDS).addEntity(pCard);
			}
		});
	}

	protected abstract void OnUpdate(float pSecondsElapsed);

	protected void Shuffle(int pPlayerID) {
		// SHUFFLING makes the update loop wait for every card to reach the shuffle spot before it
		// calls Deal.
		GameStates.setState(GameStates.SHUFFLING);
		// Each player's hand is cleared, then every card is reset and sent toward the chosen
		// player's card location.
		GameStates.ResetDealingIndex();

		log("Shuffling:" + pPlayerID);

		Player[] players = GameStates.GetPlayers();

		for (Player p : players) {
			p.Clear();
		}

		for (int i = 0; i < GameStates.GetCards().size(); i++) {
			GameStates.GetCards().get(i).Reset();
			GameStates.GetCards().get(i).MoveToShuffle(
					GameStates.GetPlayerCardLocation(pPlayerID));
		}
	}

	protected void Deal() {
		GameStates.ResetDealingIndex();
		// A fresh shuffled order is drawn for the current deck size before DEALING reads it from
		// index 0.
		GameStates.ShuffleIndecies(GameStates.GetCards().size());
		GameStates.setState(GameStates.DEALING);
	}

	/**
	 * Builds a permutation of 0 to pCount-1 by redrawing any value already taken; for pCount 0 it
	 * returns an empty array, and lst.contains is a linear scan, so redraws grow as the array
	 * fills.
	 */
	private int[] GetRandomIntegers(int pCount) {
		Random rand = new Random();
		int[] intReturn = new int[pCount];
		ArrayList<Integer> lst = new ArrayList<Integer>();

		for (int i = 0; i < intReturn.length; i++) {
			int newRandom = rand.nextInt(pCount);
			while (lst.contains(newRandom)) {
				newRandom = rand.nextInt(pCount);
			}
			intReturn[i] = newRandom;
			lst.add(newRandom);
		}

		return intReturn;
	}

	/**
	 * Centres the camera on the level middle, clamped to between half a screen minus one card
	 * width and the level size minus half a screen plus one card width; CAMERA_WIDTH / 2 is
	 * integer division, so 801 gives 400.
	 */
	private void SetCameraCenter() {
		float x = LEVEL_WIDTH / 2;
		float y = LEVEL_HEIGHT / 2;
		float buffer = GameStates.getCardWidth();
		float xMin = CAMERA_WIDTH / 2 - buffer;
		float xMax = LEVEL_WIDTH - CAMERA_WIDTH / 2 + buffer;
		float yMin = CAMERA_HEIGHT / 2 - buffer;
		float yMax = LEVEL_HEIGHT - CAMERA_HEIGHT / 2 + buffer;

		if (x < xMin)
			x = xMin;
		else if (x > xMax)
			x = xMax;

		if (y < yMin)
			y = yMin;
		else if (y > yMax)
			y = yMax;

		mSmoothCamera.setCenter(x, y);
	}

	private void SetSlidingScreen(final Scene scene) {
		// Replaces the scene touch listener with drag-to-pan; each event returns true, so every
		// touch is consumed by panning.
		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			private float prevX = 0;
			private float prevY = 0;
			private float moveToX = 0;
			private float moveToY = 0;
			private float prevCenterX = mSmoothCamera.getCenterX();
			private float prevCenterY = mSmoothCamera.getCenterY();
			float speedX = 1;
			float speedY = 1;

			// Records the touch as the new drag origin and the current camera centre as the
			// reference.
			private void ResetCamera(float pTouchX, float pTouchY) {
				prevX = pTouchX;
				prevY = pTouchY;
				moveToY = mSmoothCamera.getCenterY();
				prevCenterX = mSmoothCamera.getCenterX();
				prevCenterY = mSmoothCamera.getCenterY();
				speedX = 1;
			}

			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					ResetCamera(pSceneTouchEvent.getX(), pSceneTouchEvent
							.getY());
					moveToX = mSmoothCamera.getCenterX();
					moveToY = mSmoothCamera.getCenterY();
					break;
				case TouchEvent.ACTION_UP:
					// On release the target is clamped so the view stays inside the level, e.g.
					// level 1000 and screen 800 limit X to 400..600.
					float maxX = LEVEL_WIDTH - CAMERA_WIDTH / 2;
					float minX = CAMERA_WIDTH / 2;

					if (moveToX > maxX)
						moveToX = maxX;
					else if (moveToX < minX)
						moveToX = minX;

					float maxY = LEVEL_HEIGHT - CAMERA_HEIGHT / 2;
					float minY = CAMERA_HEIGHT / 2;

					if (moveToY > maxY)
						moveToY = maxY;
					else if (moveToY < minY)
						moveToY = minY;

					mSmoothCamera.setCenter(moveToX, moveToY);

					ResetCamera(pSceneTouchEvent.getX(), pSceneTouchEvent
							.getY());
					break;
				case TouchEvent.ACTION_MOVE:
					float touchX = pSceneTouchEvent.getX();
					float touchY = pSceneTouchEvent.getY();
					// The difference is previous minus current, so dragging left gives a positive
					// diff and moves the camera right, making the content follow the finger.
					float diffX = prevX - touchX;
					float diffY = prevY - touchY;

					// Only X follows the finger immediately; Y changes only through the target set
					// on release.
					mSmoothCamera.setCenter(mSmoothCamera.getCenterX() + diffX,
							mSmoothCamera.getCenterY());

					// Drag speed grows with move size: under 1 px it resets to 1 and retargets to
					// the current centre, under 3 px it is unchanged, and larger moves add 0.25,
					// 0.75 or 2.
					if ((diffX > -1) && (diffX < 1)) {
						speedX = 1;
						moveToX = mSmoothCamera.getCenterX();
					} else if ((diffX > -3) && (diffX < 3)) {
						// small moves keep the current speed
					} else if ((diffX > -6) && (diffX < 6)) {
						speedX = speedX + .25f;
					} else if ((diffX > -12) && (diffX < 12)) {
						speedX = speedX + .75f;
					} else {
						speedX = speedX + 2;
					}

					if ((diffY > -1) && (diffY < 1)) {
						speedY = 1;
						moveToY = mSmoothCamera.getCenterY();
					} else if ((diffY > -3) && (diffY < 3)) {
						// small moves keep the current speed
					} else if ((diffY > -6) && (diffY < 6)) {
						speedY = speedY + .25f;
					} else if ((diffY > -12) && (diffY < 12)) {
						speedY = speedY + .75f;
					} else {
						speedY = speedY + 2;
					}

					// Three 8 px moves give speeds 1.75, 2.5 and 3.25, pushing the target 14, 20
					// and then 26 px, with the maximum X velocity ending at 325.
					moveToX = moveToX + (speedX * diffX);
					moveToY = moveToY + (speedY * diffY);
					mSmoothCamera.setMaxVelocityY(100 * speedY);
					mSmoothCamera.setMaxVelocityX(100 * speedX);

					prevX = pSceneTouchEvent.getX();
					prevY = pSceneTouchEvent.getY();
					break;
				}
				return true;
			}
		});
	}

	protected void log(String msg) {
		// The tag carries the dealer and the deck size so log lines show the deal context.
		Log.d("BaseCardGame-Dealer:" + GameStates.getDealer() + " Cards:"
				+ GameStates.GetCards().size(), msg);
	}
}
