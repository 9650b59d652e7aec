/*
 * Tests how PlayingCard decides trump, the bowers and its rating values from the trump held in
 * Suits. setUp reloads the cards and picks six by suit and value. Each test sets trump through
 * Suits before asking, and setting -1 clears it.
 */
package gz.EuchreU.Sprites;

import static gz.EuchreU.Constants.Cards.CLUBS;
import static gz.EuchreU.Constants.Cards.DIAMONDS;
import static gz.EuchreU.Constants.Cards.HEARTS;
import static gz.EuchreU.Constants.Cards.SPADES;
import static gz.EuchreU.Constants.Cards.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gz.EuchreU.Constants.CardValues;
import gz.EuchreU.Constants.Cards;
import gz.EuchreU.Constants.Suits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trump and bower rules of PlayingCard, which rest on Suits. */
@RunWith(RobolectricTestRunner.class)
public class BowerRulesTest {
    private PlayingCard jackOfHearts, jackOfDiamonds, jackOfClubs, jackOfSpades, aceOfHearts, aceOfClubs;

    @Before
    public void setUp() {
        Cards.load();
        jackOfHearts = card(HEARTS, CardValues.JACK);
        jackOfDiamonds = card(DIAMONDS, CardValues.JACK);
        jackOfClubs = card(CLUBS, CardValues.JACK);
        jackOfSpades = card(SPADES, CardValues.JACK);
        aceOfHearts = card(HEARTS, CardValues.ACE);
        aceOfClubs = card(CLUBS, CardValues.ACE);
    }

    @Test
    public void theLeftBowerIsTheJackOfTheSameColourAndRanksBelowTheRight() {
        // With hearts trump, the jack of hearts is the right bower and the jack of diamonds, of
        // the same colour, the left; the jack of clubs is plain.
        Suits.setTrump(HEARTS);
        assertTrue(jackOfHearts.IsRight());
        assertTrue(jackOfDiamonds.IsLeft() && jackOfDiamonds.IsTrump() && !jackOfDiamonds.IsRight());
        assertFalse(jackOfClubs.IsTrump() || jackOfClubs.IsLeft());
        // Hand values rank right 40, left 35, trump ace 25, and an off-suit ace 15.
        assertEquals(40, jackOfHearts.GetCardHandValue());
        assertEquals(35, jackOfDiamonds.GetCardHandValue());
        assertEquals(25, aceOfHearts.GetCardHandValue());
        assertEquals(15, aceOfClubs.GetCardHandValue()); // leads the empty trick

        // Changing trump changes the answers: with clubs, the jack of spades is the left.
        Suits.setTrump(CLUBS);
        assertTrue(jackOfSpades.IsLeft() && jackOfClubs.IsRight());
        assertFalse(jackOfDiamonds.IsLeft() || jackOfHearts.IsTrump());
    }

    @Test
    public void potentialValuesRateACardForEachPossibleTrump() {
        // Rates a card as if a given suit were trump, without setting it: the jack of diamonds is
        // 40 as right, 35 as left, 4 under spades.
        assertEquals(40, jackOfDiamonds.GetPotentialCardValue(DIAMONDS));
        assertEquals(35, jackOfDiamonds.GetPotentialCardValue(HEARTS));
        assertEquals(4, jackOfDiamonds.GetPotentialCardValue(SPADES));
        assertEquals(30, aceOfClubs.GetPotentialCardValue(CLUBS));
        assertEquals(20, aceOfClubs.GetPotentialCardValue(HEARTS));
        // The array form is indexed by suit id, so entry CLUBS matches the single-suit call for
        // clubs.
        assertEquals(35, jackOfSpades.GetPotentialCardValues()[CLUBS]);
    }

    @Test
    public void noCardIsTrumpOrABowerOnceTrumpIsCleared() {
        Suits.setTrump(DIAMONDS);
        // Clearing after diamonds checks that no trump or bower flag stays set.
        Suits.setTrump(-1);
        for (PlayingCard card : new PlayingCard[] {jackOfHearts, jackOfDiamonds, jackOfClubs, jackOfSpades, aceOfHearts})
            assertFalse(card.ToString(), card.IsTrump() || card.IsLeft() || card.IsRight());
        // With no trump, the jack of diamonds rates 12.
        assertEquals(12, jackOfDiamonds.GetCardHandValue());
        assertEquals("JD", jackOfDiamonds.ToShortString());
    }
}
