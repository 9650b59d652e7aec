/*
 * A test driver that launches the HD Euchre table activity under Robolectric and plays it by
 * dispatching touches on its rendering surface. It converts scene coordinates to view pixels
 * through the engine's camera. The constructor resets the shared game state and hands before
 * building the activity, then reads the decision HUD by reflection. Time moves only through tick,
 * which idles the main looper, so every waiting helper steps the clock in small slices.
 * dealByTappingTheTable must start from INITIALIZING and ends with a card turned up, which the
 * bidding helpers then rely on.
 */
package gz.EuchreU.Controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector2;

import gz.EuchreU.Activity.EuchreTable;
import gz.EuchreU.Constants.CardValues;
import gz.EuchreU.Constants.Cards;
import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Constants.Suits;
import gz.EuchreU.Constants.TextureRegions;
import gz.EuchreU.Sprites.PlayingCard;
import gz.EuchreU.Sprites.UIButton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The HD table started through its launcher intent, used through touches on its surface as a person would. */
class HdTable {
    /**
     * The human's seat, which the bidding helpers check the turn and the maker against.
     */
    static final int SOUTH = GameStates.PLAYER_SOUTH;
    /**
     * The constructor copies this intent and adds an explicit class, so EuchreTable starts with
     * the launcher's action, category and package.
     */
    static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("gz.EuchreU");

    final View mSurface;
    final Camera mCamera;
    final PlayerDecisionHUD mDecisionHud;

    HdTable() throws Exception {
        // Game state and hands are reached through static calls and outlive an activity, so they
        // are reset first; otherwise an earlier table's state would carry into this one.
        GameStates.setState(GameStates.INITIALIZING);
        Cards.resetHands();

        EuchreTable table = Robolectric.buildActivity(EuchreTable.class,
                new Intent(LAUNCHER).setClass(RuntimeEnvironment.getApplication(), EuchreTable.class)).setup().get();
        // The first child of the content view is the surface that every touch is dispatched to.
        mSurface = ((ViewGroup) table.findViewById(android.R.id.content)).getChildAt(0);
        // The camera's width and height give the scene size that touch scales against.
        mCamera = TextureRegions.GetEngine(0, 0, null).getCamera();
        // mDecisionHUD is private to ScoreBoardHUD, and the scoreboard instance sits in
        // CardValues' private static mHud, so both are read reflectively.
        Field decision = ScoreBoardHUD.class.getDeclaredField("mDecisionHUD");
        decision.setAccessible(true);
        mDecisionHud = (PlayerDecisionHUD) decision.get(staticField(CardValues.class, "mHud"));
        // Runs whatever the looper has due in the first 500 ms before any touch.
        tick(0.5f);
    }

    /** A private static field of the game's, such as the scene's HUD. */
    static Object staticField(Class<?> pClass, String pName) throws Exception {
        // Passing null to get works only because the field is static.
        Field field = pClass.getDeclaredField(pName);
        field.setAccessible(true);
        return field.get(null);
    }

    void tick(float pSeconds) {
        // Idles the paused main looper, running what falls due; 0.05 s becomes 50 ms, and anything
        // under 1 ms truncates to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
    }

    void touch(int pAction, float pSceneX, float pSceneY) {
        long now = SystemClock.uptimeMillis();
        // Scene units are scaled to pixels: a 480-wide camera on a 960-pixel surface maps scene x
        // 100 to pixel x 200.
        MotionEvent event = MotionEvent.obtain(now, now, pAction, pSceneX * mSurface.getWidth() / mCamera.getWidth(),
                pSceneY * mSurface.getHeight() / mCamera.getHeight(), 0);
        mSurface.dispatchTouchEvent(event);
        // Obtained events come from a pool, so each goes back with recycle once dispatched.
        event.recycle();
    }

    void tap(float pSceneX, float pSceneY) {
        touch(MotionEvent.ACTION_DOWN, pSceneX, pSceneY);
        touch(MotionEvent.ACTION_UP, pSceneX, pSceneY);
    }

    void tap(UIButton pButton) {
        // Taps the button's centre, from its position and size in scene units.
        tap(pButton.getX() + pButton.getWidth() / 2, pButton.getY() + pButton.getHeight() / 2);
    }

    /** Drags a card of the hand by its left quarter, which no card dealt after it covers, onto a spot. */
    void drag(PlayingCard pCard, Vector2 pTo) {
        float grabX = pCard.getWidth() / 4, grabY = pCard.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, pCard.getX() + grabX, pCard.getY() + grabY);
        // Checks that the down touch picked this card, so a miss fails here rather than as a wrong
        // drop.
        assertTrue(pCard.IsCurrentCard());
        // One move at the halfway point, then one at the target: a card at x 100 dragged to 300
        // passes 200 + grabX, then 300 + grabX.
        touch(MotionEvent.ACTION_MOVE, (pCard.getX() + pTo.x) / 2 + grabX, (pCard.getY() + pTo.y) / 2 + grabY);
        touch(MotionEvent.ACTION_MOVE, pTo.x + grabX, pTo.y + grabY);
        touch(MotionEvent.ACTION_UP, pTo.x + grabX, pTo.y + grabY);
        tick(0.05f);
    }

    static List<PlayingCard> hand(int pPlayerID) {
        return Cards.hand(pPlayerID);
    }

    static PlayingCard card(int pSuitID, int pValueID) {
        // Linear search over every card; an unknown suit and value pair fails the test.
        for (PlayingCard card : GameStates.GetCards())
            if (card.GetSuitID() == pSuitID && card.GetValueID() == pValueID)
                return card;
        throw new AssertionError("no such card");
    }

    void waitForState(int pState) {
        // Polls at most 600 slices of 50 ms, 30 s of looper time, then asserts, so a state never
        // reached fails showing the last state.
        for (int i = 0; i < 600 && GameStates.getState() != pState; i++)
            tick(0.05f);
        assertEquals(pState, GameStates.getState());
    }

    void waitUntilStill() {
        // Waits at most 100 slices, 5 s, for every card to stop; unlike waitForState, running out
        // of time does not fail.
        for (int i = 0; i < 100; i++) {
            boolean moving = false;
            for (PlayingCard card : GameStates.GetCards())
                moving |= card.IsMoving();
            if (!moving) return;
            tick(0.05f);
        }
    }

    /** West, North and East pass in turn, which leaves South to bid. */
    void westNorthAndEastPass() {
        GameStates.Pass();
        GameStates.Pass();
        GameStates.Pass();
        assertEquals(SOUTH, GameStates.getCurrentPlayer());
        tick(0.02f);
    }

    /** South names clubs, or spades when clubs were turned down, and so orders trump. */
    void southNamesASuit() {
        // Suit id 1 is the club button's suit and 3 the spade button's, as the trump assertion
        // below shows.
        boolean clubsTurnedDown = GameStates.GetTurnCard().GetSuitID() == 1;
        tap(clubsTurnedDown ? mDecisionHud.btnSpade : mDecisionHud.btnClub);
        assertEquals(clubsTurnedDown ? 3 : 1, Suits.getTrumpID());
        assertEquals(SOUTH, GameStates.GetOrderedPlayerID());
    }

    /** Taps the table away from the cards, then waits for the deal to turn a card up. */
    void dealByTappingTheTable() {
        assertEquals(GameStates.INITIALIZING, GameStates.getState());
        // Two scene units in from the bottom-right corner; the tap must move the state straight to
        // SHUFFLING.
        tap(mCamera.getWidth() - 2, mCamera.getHeight() - 2);
        assertEquals(GameStates.SHUFFLING, GameStates.getState());
        waitForState(GameStates.TURN_CARD_UP);
    }
}
