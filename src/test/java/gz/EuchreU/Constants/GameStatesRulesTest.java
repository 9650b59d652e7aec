/*
 * Checks the HD table's rules by calling GameStates directly instead of touching the table: which
 * card wins a trick and who leads next, how a hand is scored for makers and defenders, and how
 * dealing and bidding turns move around the table. setUp runs Cards.load before each test, which
 * loads the regions and scene and gives fresh players, no trick and no trump, because that state
 * is static and would otherwise leak between tests. Seats go North, East, South, West in turn
 * order; North and South score for red, and East and West for blue.
 */
package gz.EuchreU.Constants;

import static gz.EuchreU.Constants.Cards.CLUBS;
import static gz.EuchreU.Constants.Cards.DIAMONDS;
import static gz.EuchreU.Constants.Cards.HEARTS;
import static gz.EuchreU.Constants.Cards.SPADES;
import static gz.EuchreU.Constants.Cards.card;
import static org.junit.Assert.assertEquals;

import gz.EuchreU.Objects.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tricks, scoring and turns of the HD table, through GameStates. */
@RunWith(RobolectricTestRunner.class)
public class GameStatesRulesTest {
    private static final int NORTH = 0, EAST = 1, SOUTH = 2, WEST = 3;

    @Before
    public void setUp() {
        Cards.load();
    }

    /**
     * With hearts as trump and North leading, the cards are played by North, East, South and West
     * in that order. West's nine of hearts trumps the clubs led, wins the trick and leads the next
     * one. In the second trick, North's jack of diamonds is the left bower, diamonds being the
     * same colour as hearts, until South's jack of hearts, the right bower, beats it.
     */
    @Test
    public void theHighestCardWinsTheTrickAndItsPlayerLeadsNext() {
        Cards.playTricks(HEARTS, NORTH);
        GameStates.PlayCard(card(CLUBS, CardValues.NINE));
        GameStates.PlayCard(card(SPADES, CardValues.ACE));
        assertEquals("an off-suit ace does not beat the lead", NORTH, GameStates.GetTrickWinner());
        GameStates.PlayCard(card(CLUBS, CardValues.KING));
        assertEquals(SOUTH, GameStates.GetTrickWinner());
        GameStates.PlayCard(card(HEARTS, CardValues.NINE));
        assertEquals(1, GameStates.GetPlayers()[WEST].GetTrickCount());
        assertEquals(WEST, GameStates.getCurrentPlayer());
        assertEquals(WEST, GameStates.GetCurrentLeader());

        GameStates.PlayCard(card(HEARTS, CardValues.ACE));
        GameStates.PlayCard(card(DIAMONDS, CardValues.JACK));
        assertEquals("the left bower beats the ace of trump", NORTH, GameStates.GetTrickWinner());
        GameStates.PlayCard(card(HEARTS, CardValues.QUEEN));
        GameStates.PlayCard(card(HEARTS, CardValues.JACK));
        assertEquals(1, GameStates.GetPlayers()[SOUTH].GetTrickCount());
        assertEquals(SOUTH, GameStates.GetCurrentLeader());
    }

    /**
     * Starts a hand with spades called by pMaker and gives the first pRedTricks of the five tricks
     * to North (red) and the rest to East (blue). It returns the red and blue score changes and
     * checks that the hand ends in SHOW_WINNER with trump cleared. For example, scoreHand(EAST, 3)
     * means blue made spades but took only 2 tricks.
     */
    private int[] scoreHand(int pMaker, int pRedTricks) {
        int red = CardValues.getRedScore(), blue = CardValues.getBlueScore();
        for (Player player : GameStates.GetPlayers())
            player.Clear();
        GameStates.setCurrentPlayer(pMaker);
        GameStates.CallSuit(SPADES);
        for (int trick = 0; trick < 5; trick++)
            GameStates.GetPlayers()[trick < pRedTricks ? NORTH : EAST].AddTrickWon();
        GameStates.OnHandOver();
        assertEquals(GameStates.SHOW_WINNER, GameStates.getState());
        assertEquals(-1, Suits.getTrumpID());
        return new int[] {CardValues.getRedScore() - red, CardValues.getBlueScore() - blue};
    }

    @Test
    public void makersScoreOneOrTwoForAMarchAndEuchredMakersGiveTwo() {
        // Making with 3 tricks scores 1 and a march scores 2. Defenders who take 3 or more tricks
        // euchre the makers and score 2, while the makers score nothing.
        assertEquals(1, scoreHand(SOUTH, 3)[0]);
        assertEquals(2, scoreHand(NORTH, 5)[0]);
        assertEquals(2, scoreHand(SOUTH, 2)[1]);
        assertEquals(1, scoreHand(WEST, 1)[1]);
        assertEquals(2, scoreHand(EAST, 0)[1]);
        int[] euchre = scoreHand(EAST, 3);
        assertEquals(2, euchre[0]);
        assertEquals(0, euchre[1]);
    }

    @Test
    public void dealAndTurnsGoClockwiseAndOnlyTheDealersPassTurnsTheCardDown() {
        GameStates.setDealer(WEST);
        // The deal moves one seat clockwise, and bidding starts left of the new dealer.
        assertEquals(NORTH, GameStates.NextDealer());
        assertEquals(EAST, GameStates.getCurrentPlayer());
        // Even with an out-of-range seat, the dealer reads as North here.
        GameStates.setDealer(9);
        assertEquals(NORTH, GameStates.getDealer());

        GameStates.SetTurnCard(card(CLUBS, CardValues.KING));
        GameStates.setState(GameStates.TURN_CARD_UP);
        GameStates.Pass(); // East
        GameStates.Pass(); // South
        GameStates.Pass(); // West
        assertEquals(GameStates.TURN_CARD_UP, GameStates.getState());
        assertEquals(NORTH, GameStates.getCurrentPlayer());
        GameStates.Pass(); // North, the dealer
        assertEquals(GameStates.TURN_CARD_DOWN, GameStates.getState());
        assertEquals(EAST, GameStates.getCurrentPlayer());
        // Four more passes in the second round leave the card turned down and bring the turn back
        // to East without a new deal.
        for (int seat = 0; seat < 4; seat++)
            GameStates.Pass();
        assertEquals(GameStates.TURN_CARD_DOWN, GameStates.getState());
        assertEquals(EAST, GameStates.getCurrentPlayer());
    }
}
