/*
 * Tests the Canvas table's rules by resuming saved games. A Bundle in the saved game's shape is
 * passed as intent extras to TableActivity, the view is drawn once, and CanvasTable's touch, idle
 * and play helpers then drive it. trick builds the base game, with hearts trump and seat 1 to
 * play; the other builders override its keys for bidding, scoring or CPU turns. Assertions read
 * the view's public fields: trick, hands, scores, dealer and states. Seats run 1 to 4 with seat 1
 * the human, and cards are named by deck position.
 */
package gz.EuchreU;

import static gz.EuchreU.CanvasTable.draw;
import static gz.EuchreU.CanvasTable.idle;
import static gz.EuchreU.CanvasTable.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import gz.EuchreU.Data.EuchreSQLHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the Canvas table rests on, each from a saved game that Continue reopens. Deck positions:
 * diamonds 0-5, hearts 6-11, clubs 12-17, spades 18-23, each from ace down to nine.
 */
@RunWith(RobolectricTestRunner.class)
public class TableRulesTest {
    /**
     * Value letter then suit letter, T for ten and N for nine.
     */
    private static final int AD = 0, KD = 1, QD = 2, JD = 3, TD = 4, ND = 5, AH = 6, KH = 7, QH = 8, JH = 9, TH = 10, NH = 11,
            AC = 12, KC = 13, QC = 14, JC = 15, TC = 16, NC = 17, AS = 18, KS = 19, QS = 20, JS = 21, TS = 22, NS = 23;

    private static ArrayList<Integer> cards(Integer... pPositions) {
        // A mutable ArrayList, the type putIntegerArrayList takes.
        return new ArrayList<Integer>(Arrays.asList(pPositions));
    }

    /** A saved game in trick play, hearts trump, seat 1 (the human) to play; seat 2 led this trick. */
    private static Bundle trick(String pLead, ArrayList<Integer> pTrick, ArrayList<Integer> pHuman) {
        Bundle game = new Bundle();
        game.putBoolean("CONTINUE", true);
        game.putInt("GAMESPEED", 1);
        game.putInt("GAME_STATE", 1);
        game.putInt("HAND_STATE", 2);
        game.putInt("CURRENT_DEALER", 1);
        game.putInt("WATING_ON_PLAYER", 1);
        // Counts back so that seat 1 plays next: three played cards give leader 2, one gives
        // leader 4.
        game.putInt("TRICK_LEADER", 5 - pTrick.size());
        game.putString("TRUMP_SUIT", "Hearts");
        game.putString("LEAD_SUIT", pLead);
        game.putString("REMOVE_SUIT", "Spades");
        game.putBoolean("TRUMP_SET", true);
        game.putBoolean("T1_CALLED_UP", true);
        game.putIntegerArrayList("CURRENT_TRICK", pTrick);
        game.putIntegerArrayList("P1", pHuman);
        // Each CPU seat holds one heart, a trump here.
        game.putIntegerArrayList("P2", cards(NH));
        game.putIntegerArrayList("P3", cards(TH));
        game.putIntegerArrayList("P4", cards(QH));
        // Empty score histories: no hand has been scored.
        game.putIntegerArrayList("T1_SCORE_HISTORY", cards());
        game.putIntegerArrayList("T2_SCORE_HISTORY", cards());
        return game;
    }

    private static TableView resume(Bundle pGame) {
        // The Bundle reaches the activity as intent extras; one draw runs before any touch, as
        // touchCard also redraws after each touch.
        TableActivity table = Robolectric.buildActivity(TableActivity.class, new Intent().putExtras(pGame)).setup().get();
        TableView view = CanvasTable.view(table);
        draw(view);
        return view;
    }

    private static void touchCard(TableView pView, int pPosition) {
        // Touches the rectangle of the card at that deck position.
        touch(pView, pView.Deck.get(pPosition)._rect);
        draw(pView);
    }

    /** Plays the human's card as the trick's last, waits out the pause, and gives the seat that won. */
    private static int lastCardWins(String pLead, ArrayList<Integer> pTrick, int pHumanCard) {
        TableView view = resume(trick(pLead, pTrick, cards(pHumanCard)));
        touchCard(view, pHumanCard);
        // 1100 ms covers the pause after a full trick before it is scored.
        idle(1100);
        assertEquals(1, view.team1Tricks + view.team2Tricks);
        // The winner of the trick leads next, so trickLeader names it.
        return view.trickLeader;
    }

    @Test
    public void theTrickGoesToTheRightThenTheLeftBowerThenTrumpThenTheLeadSuit() {
        // Clubs led: seat 2 king, seat 3 jack of diamonds (left bower), seat 4 ace, human nine, so
        // seat 3 wins.
        assertEquals("left bower over the lead's ace", 3, lastCardWins("Clubs", cards(KC, JD, AC), NC));
        assertEquals("right bower over the left", 4, lastCardWins("Hearts", cards(AH, JD, JH), NC));
        assertEquals("an off-suit ace loses", 4, lastCardWins("Spades", cards(NS, AD, TS), KC));
        assertEquals("a nine of trump over the lead's ace", 3, lastCardWins("Spades", cards(AS, NH, KS), QS));
        assertEquals("the human's higher card of the lead", 1, lastCardWins("Spades", cards(NS, TS, QS), KS));
    }

    @Test
    public void aTouchOnACardThatDoesNotFollowIsIgnored() {
        // Clubs are led and the human holds a club, so the ace of spades is refused and nothing
        // changes; the nine of clubs is then taken.
        TableView view = resume(trick("Clubs", cards(KC), cards(NC, AS)));
        touchCard(view, AS);
        assertEquals(cards(NC, AS), view.Player1);
        assertTrue(view.isWaitingOnHuman);
        touchCard(view, NC);
        assertEquals(cards(KC, NC), view.currentTrick);

        view = resume(trick("Diamonds", cards(KD), cards(JD, NS)));
        touchCard(view, JD); // the left bower is no diamond, so the human cannot follow
        assertEquals(cards(KD, JD), view.currentTrick);

        // Hearts led: the diamond nine is refused, while the jack of diamonds, counted as a heart,
        // follows.
        view = resume(trick("Hearts", cards(AH), cards(ND, JD)));
        touchCard(view, ND);
        assertEquals(1, view.currentTrick.size());
        touchCard(view, JD); // ... but it follows a trump lead
        assertEquals(cards(AH, JD), view.currentTrick);
    }

    /** Plays the last trick of a hand and gives what Red and Blue scored for it. */
    private static int[] scoreLastTrick(boolean pRedCalled, int pRedTricks, int pHumanCard) {
        // Red holds pRedTricks and Blue the rest of four; clubs are led by seats 2 to 4, so the
        // human's ace of clubs wins the fifth trick for Red and the nine of spades loses it to the
        // queen.
        Bundle game = trick("Clubs", cards(NC, TC, QC), cards(pHumanCard));
        game.putBoolean("T1_CALLED_UP", pRedCalled);
        game.putInt("T1_TRICKS", pRedTricks);
        game.putInt("T2_TRICKS", 4 - pRedTricks);
        // Empty CPU hands make this the hand's last trick.
        game.putIntegerArrayList("P2", cards());
        game.putIntegerArrayList("P3", cards());
        game.putIntegerArrayList("P4", cards());
        TableView view = resume(game);
        touchCard(view, pHumanCard);
        idle(1100);
        assertEquals(1, view.RedScore.size());
        assertEquals(1, view.BlueScore.size());
        // After scoring, the deal moves from seat 1 to seat 2 and the human holds five new cards.
        assertEquals("the next hand is dealt", 2, view.currentDealer);
        assertEquals(5, view.Player1.size());
        return new int[] {view.RedScore.get(0), view.BlueScore.get(0)};
    }

    @Test
    public void makersScoreOneOrTwoForAllFiveAndEuchredMakersGiveTwo() {
        // Red makers: 3 tricks score 1, 5 score 2, 2 are euchred for Blue's 2; Blue makers: 5
        // tricks score Blue 2, and 1 trick is euchred for Red's 2.
        assertEquals(List.of(1, 0), toList(scoreLastTrick(true, 2, AC)));
        assertEquals(List.of(2, 0), toList(scoreLastTrick(true, 4, AC)));
        assertEquals(List.of(0, 2), toList(scoreLastTrick(true, 2, NS)));
        assertEquals(List.of(0, 2), toList(scoreLastTrick(false, 0, NS)));
        assertEquals(List.of(2, 0), toList(scoreLastTrick(false, 3, AC)));
    }

    private static List<Integer> toList(int[] pScores) {
        return List.of(pScores[0], pScores[1]);
    }

    /** A saved game in the first round: seat 4 deals, the nine of hearts is turned up, the human bids first. */
    private static Bundle firstRound(ArrayList<Integer> pHuman, ArrayList<Integer> pDealer) {
        // Reuses the trick game with HAND_STATE 0 and trump not set; seats 2 and 3 hold no hearts.
        Bundle game = trick("Spades", cards(), pHuman);
        game.putInt("HAND_STATE", 0);
        game.putInt("CURRENT_DEALER", 4);
        game.putInt("TURN_CARD", NH);
        game.putBoolean("TRUMP_SET", false);
        game.putIntegerArrayList("P2", cards(AD, KD, QD, TD, ND));
        game.putIntegerArrayList("P3", cards(AC, KC, QC, JC, TC));
        game.putIntegerArrayList("P4", pDealer);
        return game;
    }

    @Test
    public void goingAloneAndTakingAllFiveScoresFourAndTheGameEndsAtTen() {
        // The human holds both bowers and the top hearts; Red starts at 9, so the four points end
        // the game.
        Bundle game = firstRound(cards(JH, JD, AH, KH, QH), cards(NC, AS, KS, QS, TH));
        game.putIntegerArrayList("T1_SCORE_HISTORY", cards(9));
        game.putIntegerArrayList("T2_SCORE_HISTORY", cards(0));
        EuchreSQLHelper db = new EuchreSQLHelper(RuntimeEnvironment.getApplication());
        // The game id ties the resumed game to a database row, which the win is recorded against.
        game.putInt("GAME_ID", db.GetCurrentGameID());
        TableView view = resume(game);

        // With go alone ticked, Pick up gives the nine of hearts to seat 4, the dealer.
        touch(view, view.rctGoAlone);
        draw(view);
        touch(view, view.rctPickUp);
        assertEquals(cards(NC, AS, KS, QS, TH, NH), view.Player4);
        CanvasTable.play(view, 400);
        assertEquals(3, view.mCurState);
        // Red gets 4 for taking all five tricks alone, on top of 9, and the database counts the
        // win.
        assertEquals(List.of(9, 4), view.RedScore);
        assertEquals(5, view.team1Tricks);
        assertEquals(1, db.GetGameWonCount());
    }

    @Test
    public void aStuckDealerTouchingWherePassWouldBeStillHasToNameASuit() {
        // The human deals (CURRENT_DEALER 1 from trick) and bids in the second round with STD set.
        Bundle game = trick("Clubs", cards(), cards(NC, AS, KS, QS, TH));
        game.putInt("HAND_STATE", 1);
        game.putInt("STD", 1);
        game.putInt("TURN_CARD", AD);
        game.putBoolean("TRUMP_SET", false);
        game.putIntegerArrayList("P2", cards(KD, QD, JD, TD, ND));
        game.putIntegerArrayList("P3", cards(AH, KH, QH, JH, NH));
        game.putIntegerArrayList("P4", cards(AC, KC, QC, JC, TC));
        TableView view = resume(game);
        assertTrue(view.isWaitingOnHuman);

        // Pass is refused for this dealer, who is still waited on; naming clubs sets trump and
        // moves the hand to state 2, trick play.
        touch(view, view.rctPass);
        assertTrue(view.isWaitingOnHuman);
        draw(view);
        touch(view, view.rctClubs);
        assertEquals(Card.Suits.Clubs, view.mTrump);
        assertEquals(2, view.mHandState);
    }

    @Test
    public void aCpuInTheSecondRoundNamesItsBestSuitButNotTheTurnedDownOne() {
        Bundle game = trick("Clubs", cards(), cards(NC, AS, KS, QS, TH));
        game.putInt("HAND_STATE", 1);
        game.putInt("WATING_ON_PLAYER", 2);
        game.putInt("TURN_CARD", ND);
        // Diamonds were turned down, so seat 2's strong diamonds are barred and it names hearts
        // instead.
        game.putString("REMOVE_SUIT", "Diamonds");
        game.putBoolean("TRUMP_SET", false);
        game.putIntegerArrayList("P2", cards(JH, JD, AD, KD, QD)); // diamonds 15, hearts 9
        game.putIntegerArrayList("P3", cards(AC, KC, QC, JC, TC));
        game.putIntegerArrayList("P4", cards(AH, KH, QH, NH, TD));
        TableView view = resume(game);
        // 2100 ms covers the 2 s CPU pause at speed 1.
        idle(2100);
        assertTrue(view.isTrumpSet);
        assertEquals(Card.Suits.Hearts, view.mTrump);
        assertEquals(2, view.orderedTrump);
    }

    @Test
    public void aCpuPausesByTheTableSpeedThenFollowsSuitWithoutTheLeftBower() {
        // Seat 3 holds the nine and jack of diamonds; with hearts trump the jack is the left
        // bower, so only the nine follows.
        Bundle game = trick("Diamonds", cards(KD), cards(NC, AS));
        game.putInt("GAMESPEED", 10);
        game.putInt("WATING_ON_PLAYER", 3);
        game.putInt("TRICK_LEADER", 2);
        game.putIntegerArrayList("P3", cards(ND, JD));
        game.putIntegerArrayList("P4", cards(QH, TH));
        game.putIntegerArrayList("P1", cards(NC, AS));
        TableView view = resume(game);
        idle(150);
        // At speed 10 the pause is 200 ms: nothing at 150 ms, the nine by 250 ms.
        assertEquals("a tenth of 2 s at speed 10", cards(KD), view.currentTrick);
        idle(100);
        assertEquals(cards(KD, ND), view.currentTrick);
    }

    @Test
    public void aPassClearsTheLoneTickAndACpuDealerHoldingOnlyTrumpDiscardsItsLowest() {
        Bundle game = firstRound(cards(NC, AS, KS, QS, TH), cards(JH, JD, AH, KH, QH));
        game.putInt("ORDERED_TRUMP", 4); // seat 4 made trump in the hand before
        TableView view = resume(game);
        touch(view, view.rctGoAlone);
        draw(view);
        // A pass after ticking go alone clears the tick, keeps the first round and hands the turn
        // to seat 2.
        touch(view, view.rctPass);
        assertFalse("a pass clears the lone tick", view.mblnAlone);
        assertEquals("still the first round", 0, view.mHandState);
        assertEquals(2, view.waitingOnPlayer);

        view = resume(firstRound(cards(NC, AS, KS, QS, TH), cards(JH, JD, AH, KH, QH)));
        // The human orders seat 4 up; holding only hearts, it takes the nine and then discards
        // that nine as its lowest.
        touch(view, view.rctPickUp);
        idle(2100);
        assertEquals("the nine goes, not the right bower", cards(JH, JD, AH, KH, QH), view.Player4);
    }

    /** Seat pSeat plays next in a trick that seat 2 leads or led; seat 2 made hearts trump. */
    private static ArrayList<Integer> cpuPlays(int pSeat, String pLead, ArrayList<Integer> pTrick, ArrayList<Integer> pHand) {
        // The human's spades only fill seat 1; seats 2 and 4 each hold one spade.
        Bundle game = trick(pLead, pTrick, cards(NS, TS));
        game.putInt("WATING_ON_PLAYER", pSeat);
        game.putInt("TRICK_LEADER", 2);
        // Seat 2 made trump, so Blue, not Red, are the makers.
        game.putInt("ORDERED_TRUMP", 2);
        game.putBoolean("T1_CALLED_UP", false);
        game.putIntegerArrayList("P2", cards(QS));
        game.putIntegerArrayList("P4", cards(KS));
        game.putIntegerArrayList("P" + pSeat, pHand);
        TableView view = resume(game);
        // 2100 ms is enough for the CPU seat to play one card.
        idle(2100);
        return view.currentTrick;
    }

    @Test
    public void aCpuFollowsLowOrWithTheLeftBowerThatWinsAndItsMakerLeadsItsHighestCard() {
        assertEquals("the ten, not the queen, under a led ace", cards(AC, TC), cpuPlays(3, "Clubs", cards(AC), cards(TC, QC)));
        assertEquals("the left bower beats a led queen of trump", cards(QH, JD), cpuPlays(3, "Hearts", cards(QH), cards(NH, JD)));
        assertEquals("the jack follows clubs, the left bower doesn't", cards(TC, JC), cpuPlays(3, "Clubs", cards(TC), cards(JC, JD)));
        assertEquals("the maker leads its trump", cards(KH), cpuPlays(2, "Spades", cards(), cards(NC, KH, TD)));
    }
}
