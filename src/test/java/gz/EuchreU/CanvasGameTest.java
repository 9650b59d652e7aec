/*
 * Plays the Canvas table end to end under Robolectric, starting every scenario from the main menu
 * the way a person would. The CanvasTable helpers start the activities that clicks ask for, draw
 * the TableView, touch where the last drawing put its controls, and advance the main looper. Most
 * tests let play take the human's turns until an observer condition holds, then check game state,
 * stored statistics, options or feed results. Finished tables and options screens pass their
 * result back through returnResult before the menu is clicked again.
 */
package gz.EuchreU;

import static gz.EuchreU.CanvasTable.draw;
import static gz.EuchreU.CanvasTable.openMenu;
import static gz.EuchreU.CanvasTable.returnResult;
import static gz.EuchreU.CanvasTable.startedFrom;
import static gz.EuchreU.CanvasTable.touch;
import static gz.EuchreU.CanvasTable.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import gz.EuchreU.Data.EuchreSQLHelper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

/** The Canvas table's jobs, each from the main menu as a person uses it. */
@RunWith(RobolectricTestRunner.class)
public class CanvasGameTest {
    /**
     * Sums one team's per-hand scores; an empty list, as before any hand is scored, gives 0.
     */
    private static int total(List<Integer> pScores) {
        int sum = 0;
        for (int score : pScores) sum += score;
        return sum;
    }

    /**
     * Returns the controller rather than the activity, so that the rotation tests can recreate it;
     * startedFrom asserts that the click started a TableActivity.
     */
    private static ActivityController<TableActivity> startTable(EuchreActivity pMenu) {
        pMenu.findViewById(R.id.newgame).performClick();
        return startedFrom(pMenu, TableActivity.class);
    }

    /**
     * For tests that never recreate the table and need only the activity.
     */
    private static TableActivity newGame(EuchreActivity pMenu) {
        return startTable(pMenu).get();
    }

    /** Rotates the table as Android would and gives the new view, drawn once. */
    private static TableView recreate(ActivityController<TableActivity> pController) {
        // The view is looked up again because the recreated activity builds a new one, and it is
        // drawn once so that later touches land where that drawing put the controls.
        pController.recreate();
        TableView recreated = view(pController.get());
        draw(recreated);
        return recreated;
    }

    /** What a player sees of a game in progress. */
    private static List<Object> snapshot(TableView pView) {
        // List.of keeps references, so a snapshot must be compared with a different view, or taken
        // before the same view changes. It throws on a null element, so each of these fields must
        // be set once a hand is under way.
        return List.of(pView.Player1, pView.Player2, pView.Player3, pView.Player4, pView.RedScore, pView.BlueScore,
                pView.currentTrick, pView.mHandState, pView.currentDealer, pView.waitingOnPlayer, pView.turnCard,
                pView.trickLeader, pView.team1Tricks, pView.team2Tricks, pView.mTrump, pView.mLeadSuit, pView.isTrumpSet,
                pView.Team1CalledUp, pView.mGameID, pView.mCurrentHandID);
    }

    /** Plays until it is the human's turn in trick play after at least one trick. */
    private static void playIntoAHand(TableView pView) {
        // Allows up to 2000 steps of 100 ms and stops at the human's turn in trick play (state 2)
        // once either team has taken a trick, so the saved state is partway through a hand; the
        // assertion fails if the steps run out first.
        CanvasTable.play(pView, 2000, () -> pView.isWaitingOnHuman && pView.mHandState == 2 && pView.team1Tricks + pView.team2Tricks > 0);
        assertTrue(pView.isWaitingOnHuman);
    }

    /** Plays on, dealing a new game from the in-game menu whenever one ends, until pUntil answers true. */
    private static void playGames(ActivityController<TableActivity> pController, BooleanSupplier pUntil) {
        // The view is fetched once because the in-game new_game item deals into the same view, as
        // the menu test shows through mGameID.
        TableView view = view(pController.get());
        for (int game = 0; game < 20 && !pUntil.getAsBoolean(); game++) {
            CanvasTable.play(view, 4000, pUntil);
            // State 3 is the game-over state, so a fresh game is dealt and the search goes on, for
            // at most 20 games.
            if (view.mCurState == 3)
                assertTrue(shadowOf(pController.get()).clickMenuItem(R.id.new_game));
        }
        // Fails when 20 games never reached the condition.
        assertTrue(pUntil.getAsBoolean());
    }

    /**
     * Beyond the deal, the play-through and the stored result, this checks that the ad sits before
     * the table view in the layout.
     */
    @Test
    public void newGameIsDealtPlayedToTenAndItsFinalScoreStored() {
        TableActivity table = newGame(openMenu());
        LinearLayout ll = (LinearLayout) table.findViewById(R.id.llTable);
        assertTrue(ll.getChildAt(0) instanceof AdView);
        TableView view = view(table);

        draw(view);
        for (List<Integer> hand : List.of(view.Player1, view.Player2, view.Player3, view.Player4)) {
            assertEquals(5, hand.size());
            assertFalse(hand.contains(view.turnCard));
        }

        CanvasTable.play(view, 20000);
        assertEquals(3, view.mCurState);
        int red = total(view.RedScore), blue = total(view.BlueScore);
        // >= binds tighter than !=, so this is an exclusive or that requires exactly one team to
        // reach ten. For example, red 10 and blue 7 gives true != false, which passes.
        assertTrue(red >= 10 != blue >= 10);
        // ShadowCanvas records each drawText call, so the game-over screen must draw exactly these
        // two strings and no other text.
        Canvas canvas = draw(view);
        List<String> texts = new ArrayList<String>();
        ShadowCanvas shadow = shadowOf(canvas);
        for (int i = 0; i < shadow.getTextHistoryCount(); i++)
            texts.add(shadow.getDrawnTextEvent(i).text);
        assertEquals(List.of("Game Over", red >= 10 ? "You Win!" : "You Lose..."), texts);

        // A new helper opened on the same database shows one completed game, counted as won or
        // lost by the red result.
        EuchreSQLHelper db = new EuchreSQLHelper(table);
        assertEquals(1, db.GetGameCompleteCount());
        assertEquals(red >= 10 ? 1 : 0, db.GetGameWonCount());
        assertEquals(blue >= 10 ? 1 : 0, db.GetGameLostCount());
    }

    /**
     * Leaving with Back must finish the table, because returnResult asserts isFinishing, and it
     * must leave Continue enabled and restore the same position.
     */
    @Test
    public void backSavesTheGameAndContinueGoesOnFromIt() {
        EuchreActivity menu = openMenu();
        TableActivity table = newGame(menu);
        TableView view = view(table);
        playIntoAHand(view);
        List<Object> before = snapshot(view);

        table.onBackPressed();
        returnResult(menu, table);
        assertTrue(menu.findViewById(R.id.continuegame).isEnabled());
        menu.findViewById(R.id.continuegame).performClick();
        TableView resumed = view(startedFrom(menu, TableActivity.class).get());
        draw(resumed);
        assertEquals(before, snapshot(resumed));
        assertTrue(resumed.isWaitingOnHuman);

        // RedScore and BlueScore each gain one entry per scored hand. For example, with hands = 2,
        // play stops once red has 3 entries and blue must also have 3.
        int hands = resumed.RedScore.size();
        CanvasTable.play(resumed, 2000, () -> resumed.RedScore.size() > hands);
        assertEquals(hands + 1, resumed.BlueScore.size());
    }

    /**
     * A configuration change alone, without the menu, must restore exactly the snapshot taken
     * before it.
     */
    @Test
    public void rotationSavesAndRestoresTheSameGame() {
        ActivityController<TableActivity> controller = startTable(openMenu());
        TableView view = view(controller.get());
        playIntoAHand(view);
        List<Object> before = snapshot(view);

        TableView recreated = recreate(controller);
        assertEquals(before, snapshot(recreated));
        assertTrue(recreated.isWaitingOnHuman);
    }

    @Test
    public void rotationInTheSecondRoundKeepsTheTurnedDownSuitOutOfTheCall() {
        ActivityController<TableActivity> controller = startTable(openMenu());
        TableView view = view(controller.get());
        // State 1 is the second round of bidding. Spades is excluded because the map below has no
        // button for it; the condition searches across games until the turned-down suit is one of
        // the other three.
        playGames(controller, () -> view.isWaitingOnHuman && view.mHandState == 1 && view.mRemoveSuit != Card.Suits.Spades);
        Card.Suits removed = view.mRemoveSuit;

        TableView recreated = recreate(controller);
        assertEquals(removed, recreated.mRemoveSuit);
        // Touching the turned-down suit's button must be refused after restoring: trump stays
        // unset and it is still the human's turn.
        touch(recreated, Map.of(Card.Suits.Clubs, recreated.rctClubs, Card.Suits.Hearts, recreated.rctHearts,
                Card.Suits.Diamonds, recreated.rctDiamonds).get(removed));
        assertFalse(recreated.isTrumpSet);
        assertTrue(recreated.isWaitingOnHuman);
    }

    @Test
    public void rotationInALoneHandKeepsTheLoneFlagTheMakerAndTheSittingOutCard() {
        ActivityController<TableActivity> controller = startTable(openMenu());
        TableView view = view(controller.get());
        // The human must be waiting in trick play of a lone hand ordered by seat 1, with seat 2
        // leading, so that the sitting-out partner's card is already in the trick.
        BooleanSupplier partnersCardInTrick = () -> view.isWaitingOnHuman && view.mblnAlone && view.orderedTrump == 1
                && view.mHandState == 2 && view.trickLeader == 2;
        // Each pass searches for either the human's first-round bid (state 0) or the target
        // position. On a bid the human goes alone and picks up, drawing between the two touches so
        // that the pick-up control is placed before it is touched. Up to 60 tries cover lone hands
        // that end without seat 2 leading.
        for (int hand = 0; hand < 60 && !partnersCardInTrick.getAsBoolean(); hand++) {
            playGames(controller, () -> view.isWaitingOnHuman && view.mHandState == 0 || partnersCardInTrick.getAsBoolean());
            if (!partnersCardInTrick.getAsBoolean()) {
                touch(view, view.rctGoAlone);
                draw(view);
                touch(view, view.rctPickUp);
            }
        }
        // Seat 2 led, so the partner's automatic card lies at position 1 when the human's turn comes.
        assertEquals(3, view.currentTrick.size());
        assertEquals(1, view.mintIgnoreTrick);

        // The lone flag, the maker and the position of the card to ignore must all survive
        // recreation.
        TableView recreated = recreate(controller);
        assertTrue(recreated.mblnAlone);
        assertEquals(1, recreated.orderedTrump);
        assertEquals(1, recreated.mintIgnoreTrick);
    }

    @Test
    public void inGameMenuDealsAFreshGameAndQuitSaves() {
        EuchreActivity menu = openMenu();
        TableActivity table = newGame(menu);
        TableView view = view(table);
        // Plays until at least one hand is scored, so that the reset below shows up in the score
        // lists.
        CanvasTable.play(view, 2000, () -> view.RedScore.size() > 0);
        int firstGame = view.mGameID;

        // The menu item deals into the same view: the game ID goes up by one, scores and trick
        // counts clear, five cards are dealt, and the activity stays open.
        assertTrue(shadowOf(table).clickMenuItem(R.id.new_game));
        assertEquals(firstGame + 1, view.mGameID);
        assertTrue(view.RedScore.isEmpty() && view.BlueScore.isEmpty());
        assertEquals(0, view.team1Tricks + view.team2Tricks);
        assertEquals(5, view.Player2.size());
        assertFalse(table.isFinishing());

        // Quit finishes with RESULT_OK, and the menu then counts two games played, the abandoned
        // first game and the fresh one, although neither was finished.
        assertTrue(shadowOf(table).clickMenuItem(R.id.quit));
        assertEquals(Activity.RESULT_OK, shadowOf(table).getResultCode());
        returnResult(menu, table);
        assertTrue(menu.findViewById(R.id.continuegame).isEnabled());
        menu.findViewById(R.id.btnStats).performClick();
        StatsActivity stats = startedFrom(menu, StatsActivity.class).get();
        assertEquals("2", ((TextView) stats.findViewById(R.id.txtGamesPlayed)).getText().toString());
    }

    @Test
    public void optionsShowTheMenusSettingsAndTheNextTableGetsTheNewOnes() {
        EuchreActivity menu = openMenu();
        menu.findViewById(R.id.options).performClick();
        OptionsActivity options = startedFrom(menu, OptionsActivity.class).get();
        SeekBar speed = (SeekBar) options.findViewById(R.id.skspeed);
        CheckBox debug = (CheckBox) options.findViewById(R.id.chkdebug);
        CheckBox landscape = (CheckBox) options.findViewById(R.id.chkLandscape);
        CheckBox stick = (CheckBox) options.findViewById(R.id.chkSTD);
        // The defaults shown are speed 100, debug and landscape off, and stick-the-dealer on.
        assertEquals(100, speed.getProgress());
        assertFalse(debug.isChecked() || landscape.isChecked());
        assertTrue(stick.isChecked());
        assertNotNull(((TextView) options.findViewById(R.id.txtState)).getText());

        speed.setProgress(30);
        debug.setChecked(true);
        landscape.setChecked(true);
        stick.setChecked(false);
        options.findViewById(R.id.previous).performClick();
        returnResult(menu, options);

        TableActivity table = newGame(menu);
        TableView view = view(table);
        // A slider value of 30 reaches the table as GameSpeed 3, and the debug box turns on
        // blnViewCards.
        assertEquals(3, view.GameSpeed);
        assertTrue(view.blnViewCards);
        assertFalse(view.mblnSTD);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, table.getRequestedOrientation());

        menu.findViewById(R.id.options).performClick();
        options = startedFrom(menu, OptionsActivity.class).get();
        assertEquals(30, ((SeekBar) options.findViewById(R.id.skspeed)).getProgress());
        assertTrue(((CheckBox) options.findViewById(R.id.chkLandscape)).isChecked());
        assertFalse(((CheckBox) options.findViewById(R.id.chkSTD)).isChecked());
        // Leaving with Back, even with nothing changed on this visit, still returns RESULT_OK with
        // the stored speed as the SPEED extra, here 3.
        options.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        assertEquals(3, shadowOf(options).getResultIntent().getIntExtra("SPEED", 0));
    }

    @Test
    public void statsShowWhatWasPlayed() {
        EuchreActivity menu = openMenu();
        TableActivity table = newGame(menu);
        TableView view = view(table);
        Map<Integer, Integer> dealers = new HashMap<Integer, Integer>();
        Map<Integer, Boolean> passed = new HashMap<Integer, Boolean>();
        // The observer always returns false, so play runs to game over. It records the last dealer
        // seen for each hand ID, and at the start of trick play, before any trick, whether that
        // hand's turn card is marked discarded.
        CanvasTable.play(view, 20000, () -> {
            dealers.put(view.mCurrentHandID, view.currentDealer);
            if (view.mHandState == 2 && view.team1Tricks + view.team2Tricks == 0)
                passed.put(view.mCurrentHandID, view.Deck.get(view.turnCard)._discarded);
            return false;
        });
        assertEquals(3, view.mCurState);
        table.onBackPressed();
        returnResult(menu, table);

        menu.findViewById(R.id.btnStats).performClick();
        StatsActivity stats = startedFrom(menu, StatsActivity.class).get();
        int hands = view.RedScore.size();
        boolean won = total(view.RedScore) >= 10;
        // Every scored hand must have been observed, otherwise the dealer count below would be
        // short.
        assertEquals(hands, dealers.size());
        // The order matches ids: played, complete, won, lost, hands dealt, hands dealt by seat 1,
        // and turn cards passed. For example, seven hands with seat 1 dealing two of them expects
        // "7" and "2".
        int[] expected = {1, 1, won ? 1 : 0, won ? 0 : 1, hands,
                (int) dealers.values().stream().filter(d -> d == 1).count(),
                (int) passed.values().stream().filter(p -> p).count()};
        int[] ids = {R.id.txtGamesPlayed, R.id.txtGamesComplete, R.id.txtGamesWon, R.id.txtGamesLost,
                R.id.txtHandsDelt, R.id.txtHandsDeltByPlayer, R.id.txtTurnCardPassed};
        for (int i = 0; i < ids.length; i++)
            assertEquals("stat " + i, String.valueOf(expected[i]), ((TextView) stats.findViewById(ids[i])).getText().toString());
    }

    @Test
    public void readJSONFeedReturnsTheBodyWithoutLineBreaksAndNothingOnAnError() throws Exception {
        // Port 0 makes the system choose a free port, which getAddress reports below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            byte[] body = "{\"a\":1,\n\"b\":2}\n".getBytes("UTF-8");
            // The exact length is sent, so the body is delivered with a fixed length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int closedPort;
        // The socket binds a free port and is closed at the end of the block, so a later
        // connection to that port should be refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        try {
            EuchreActivity menu = openMenu();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("{\"a\":1,\"b\":2}", menu.readJSONFeed(base + "/feed"));
            // No context matches /missing, so the server answers with an error status; that, like
            // the refused connection, must give an empty string.
            assertEquals("", menu.readJSONFeed(base + "/missing"));
            assertEquals("", menu.readJSONFeed("http://127.0.0.1:" + closedPort + "/feed"));
        } finally {
            // Stopping in finally frees the server's port even when an assertion fails.
            server.stop(0);
        }
    }
}
