/*
 * Tests Player's follow-suit checks and the CPU's bidding and playing against the shared static
 * game state. Each arrangement goes through the Cards helper and GameStates setters, and a second
 * arrangement within a test starts with Cards.load, as setUp does. GameStates.PlayCard adds a card
 * to the current trick, and think drives a CPU through two Update calls before its hand or the
 * game state is checked.
 */
package gz.EuchreU.Objects;

import static gz.EuchreU.Constants.Cards.CLUBS;
import static gz.EuchreU.Constants.Cards.DIAMONDS;
import static gz.EuchreU.Constants.Cards.HEARTS;
import static gz.EuchreU.Constants.Cards.SPADES;
import static gz.EuchreU.Constants.Cards.card;
import static gz.EuchreU.Constants.Cards.give;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gz.EuchreU.Constants.CardValues;
import gz.EuchreU.Constants.Cards;
import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Constants.Suits;
import gz.EuchreU.Sprites.PlayingCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Follow-suit legality and the CPU's choices, through Player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    /**
     * Seat numbers as Cards and GameStates take them; West and East are partners, as the second
     * follow case relies on.
     */
    private static final int NORTH = 0, EAST = 1, SOUTH = 2, WEST = 3;

    @Before
    public void setUp() {
        Cards.load();
    }

    /** Lets the player's think time run out, then acts, as the table's update does. */
    private void think(Player pPlayer) {
        pPlayer.Update(0.2f);
        pPlayer.Update(0.2f);
    }

    @Test
    public void aCardMustFollowTheLeadAndTheLeftBowerFollowsOnlyTrump() {
        // Hearts trump with North leading; South has no lead to follow yet, so any card is legal.
        Cards.playTricks(HEARTS, NORTH);
        PlayingCard nine = card(DIAMONDS, CardValues.NINE), queen = card(HEARTS, CardValues.QUEEN);
        Player south = give(SOUTH, nine, queen);
        assertTrue("any card leads", south.CanPlayCard(nine));
        // With hearts trump the jack of diamonds leads as hearts, so South's queen of hearts must
        // follow and the diamond nine is refused.
        GameStates.PlayCard(card(DIAMONDS, CardValues.JACK)); // the left bower leads trump
        assertTrue(south.CanPlayCard(queen));
        assertFalse(south.CanPlayCard(nine));

        Cards.load();
        Cards.playTricks(HEARTS, NORTH);
        PlayingCard left = card(DIAMONDS, CardValues.JACK), king = card(SPADES, CardValues.KING);
        south = give(SOUTH, left, king);
        // A diamond is led; South's jack of diamonds counts as a heart and the king is a spade, so
        // South cannot follow and both cards are legal.
        GameStates.PlayCard(card(DIAMONDS, CardValues.NINE));
        assertFalse("the left bower is no diamond", south.CanFollowSuit());
        assertTrue(south.CanPlayCard(left) && south.CanPlayCard(king));

        // While the dealer discards, the lead does not limit its choice.
        GameStates.setDealer(SOUTH);
        GameStates.setState(GameStates.DISCARDING);
        assertTrue("the dealer may discard any card", south.CanPlayCard(king));
    }

    @Test
    public void theCpuFollowsHighWhenItCanWinAndLowWhenItsPartnerWins() {
        Cards.playTricks(HEARTS, NORTH);
        PlayingCard ace = card(CLUBS, CardValues.ACE);
        // East holds the ace over the led king, so it plays the ace to win and keeps two cards.
        Player east = give(EAST, card(CLUBS, CardValues.NINE), ace, card(HEARTS, CardValues.JACK));
        GameStates.PlayCard(card(CLUBS, CardValues.KING));
        think(east);
        assertFalse(Cards.hand(EAST).contains(ace));
        assertEquals(2, Cards.hand(EAST).size());

        Cards.load();
        Cards.playTricks(HEARTS, WEST);
        PlayingCard ten = card(CLUBS, CardValues.TEN);
        east = give(EAST, ten, card(CLUBS, CardValues.KING));
        // West leads the ace and North plays under it, so East's partner is winning and East sheds
        // its ten rather than the king.
        GameStates.PlayCard(card(CLUBS, CardValues.ACE)); // West, East's partner
        GameStates.PlayCard(card(CLUBS, CardValues.NINE)); // North
        think(east);
        assertFalse(Cards.hand(EAST).contains(ten));
    }

    @Test
    public void aCpuVoidInTheLeadTrumpsLowAgainstTheOpponents() {
        Cards.playTricks(HEARTS, NORTH);
        PlayingCard lowTrump = card(HEARTS, CardValues.NINE);
        // East has no club, so it trumps with the nine of hearts, not the ace, and keeps two
        // cards.
        Player east = give(EAST, lowTrump, card(HEARTS, CardValues.ACE), card(SPADES, CardValues.NINE));
        GameStates.PlayCard(card(CLUBS, CardValues.ACE));
        think(east);
        assertFalse(Cards.hand(EAST).contains(lowTrump));
        assertEquals(2, Cards.hand(EAST).size());
    }

    @Test
    public void theCpuOrdersUpAStrongHandPassesAWeakOneAndAStuckDealerCalls() {
        GameStates.setDealer(EAST);
        // East, the dealer, holds both bowers and the ace of hearts, the turned king's suit; West
        // holds no heart.
        Player east = give(EAST, card(HEARTS, CardValues.JACK), card(DIAMONDS, CardValues.JACK), card(HEARTS, CardValues.ACE),
                card(CLUBS, CardValues.NINE), card(SPADES, CardValues.NINE));
        Player west = give(WEST, card(CLUBS, CardValues.TEN), card(CLUBS, CardValues.QUEEN), card(SPADES, CardValues.TEN),
                card(SPADES, CardValues.QUEEN), card(DIAMONDS, CardValues.NINE));
        GameStates.SetTurnCard(card(HEARTS, CardValues.KING));
        GameStates.setState(GameStates.TURN_CARD_UP);

        GameStates.setCurrentPlayer(WEST);
        // West passes: the turn moves to North and the state stays TURN_CARD_UP.
        think(west);
        assertEquals(NORTH, GameStates.getCurrentPlayer());
        assertEquals(GameStates.TURN_CARD_UP, GameStates.getState());

        GameStates.setCurrentPlayer(EAST);
        // East orders itself up: hearts become trump, the king joins its hand for six cards, and
        // it must discard.
        think(east);
        assertEquals(GameStates.DISCARDING, GameStates.getState());
        assertEquals(HEARTS, Suits.getTrumpID());
        assertEquals(6, Cards.hand(EAST).size());

        // Trump is cleared and the turn card is down; with North dealing, West passes to North.
        Suits.setTrump(-1);
        GameStates.setState(GameStates.TURN_CARD_DOWN);
        GameStates.setDealer(NORTH);
        GameStates.setCurrentPlayer(WEST);
        think(west);
        assertEquals(NORTH, GameStates.getCurrentPlayer());
        GameStates.setDealer(WEST);
        // With STD set and West dealing, West does not pass but calls trump and becomes the maker.
        GameStates.setSTD(true);
        GameStates.setCurrentPlayer(WEST);
        think(west);
        assertEquals(GameStates.TRUMP_CALLED, GameStates.getState());
        assertEquals(WEST, GameStates.GetOrderedPlayerID());
    }
}
