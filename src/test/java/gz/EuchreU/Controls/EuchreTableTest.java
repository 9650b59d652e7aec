/*
 * Plays the HD table through the HdTable helper's taps, drags, ticks and waits, and reads
 * GameStates, CardValues and each player's hand to check the outcome. One test plays a whole hand,
 * with South acting only on its own turns; the others set the dealer or the hands directly to
 * reach a single moment: passing, a stuck dealer, picking up and discarding, an illegal drop, and
 * reloading the scene. Much of the game state is static, so each test builds a new HdTable before
 * acting.
 */
package gz.EuchreU.Controls;

import static gz.EuchreU.Controls.HdTable.SOUTH;
import static gz.EuchreU.Controls.HdTable.card;
import static gz.EuchreU.Controls.HdTable.hand;
import static gz.EuchreU.Controls.HdTable.staticField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ResolveInfo;

import com.badlogic.gdx.math.Vector2;

import gz.EuchreU.Activity.EuchreTable;
import gz.EuchreU.Constants.CardValues;
import gz.EuchreU.Constants.GameStates;
import gz.EuchreU.Constants.Suits;
import gz.EuchreU.Constants.TextureRegions;
import gz.EuchreU.Objects.Player;
import gz.EuchreU.Sprites.PlayingCard;
import gz.EuchreU.Sprites.UIButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HD table (job 9), started from the manifest and played through touches on its surface. */
@RunWith(RobolectricTestRunner.class)
public class EuchreTableTest {

    @Test
    public void tapDealsAndAHandIsPlayedThroughToTheScoreAndTheNextDeal() throws Exception {
        // The table must be reachable as a launcher entry listed in the manifest.
        boolean listed = false;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(HdTable.LAUNCHER, 0))
            listed |= info.activityInfo.name.equals(EuchreTable.class.getName());
        assertTrue("the manifest lists the HD table as a launcher", listed);

        HdTable table = new HdTable();
        table.dealByTappingTheTable();
        int dealer = GameStates.getDealer();
        PlayingCard turnCard = GameStates.GetTurnCard();
        assertNotNull(turnCard);
        // Each seat holds five cards, none of them the turn card, and only South's cards show
        // their faces.
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(5, hand(seat).size());
            assertFalse(hand(seat).contains(turnCard));
            for (PlayingCard card : hand(seat))
                assertEquals("tile 0 is the face, 1 the back", seat == SOUTH ? 0 : 1, card.getCurrentTileIndex());
        }

        PlayerDecisionHUD hud = table.mDecisionHud;
        int score = CardValues.getRedScore() + CardValues.getBlueScore();
        // Time advances in ticks of 0.05, for at most 4000 ticks, until the hand is scored; the
        // opponents move during ticks, and the test acts only when it is South's turn.
        for (int step = 0; step < 4000 && GameStates.getState() != GameStates.SHOW_WINNER; step++) {
            table.tick(0.05f);
            if (GameStates.getCurrentPlayer() != SOUTH)
                continue;
            switch (GameStates.getState()) {
            case GameStates.TURN_CARD_UP:
                table.tap(hud.btnPass);
                break;
            case GameStates.TURN_CARD_DOWN:
                // Suit 1 is clubs, so South names spades unless clubs was the turned-down suit,
                // and the call is never the refused suit.
                table.tap(turnCard.GetSuitID() == 1 ? hud.btnSpade : hud.btnClub);
                break;
            case GameStates.DISCARDING:
                // Waiting until the cards stop moving makes the drag start from where the card
                // actually rests; after picking up six cards, the discard leaves five.
                table.waitUntilStill();
                table.drag(hand(SOUTH).get(0), GameStates.GetTrickCardLocation(SOUTH));
                assertEquals(5, hand(SOUTH).size());
                break;
            case GameStates.PLAYING_TRICKS:
                // Every card already in the trick must be face up.
                for (PlayingCard played : GameStates.GetCurrentTrick())
                    if (played != null) assertEquals(0, played.getCurrentTileIndex());
                List<PlayingCard> cards = hand(SOUTH);
                table.waitUntilStill();
                PlayingCard legal = null;
                // Takes the last legal card in the hand; the drop must remove exactly one card.
                for (PlayingCard card : cards)
                    if (GameStates.GetPlayers()[SOUTH].CanPlayCard(card)) legal = card;
                table.drag(legal, GameStates.GetTrickCardLocation(SOUTH));
                assertEquals(cards.size() - 1, hand(SOUTH).size());
                break;
            }
        }
        // The hand must reach SHOW_WINNER with all five tricks counted and a higher total score.
        assertEquals(GameStates.SHOW_WINNER, GameStates.getState());
        assertEquals(5, GameStates.GetRedTricks() + GameStates.GetBlueTricks());
        assertTrue(CardValues.getRedScore() + CardValues.getBlueScore() > score);

        // After the scores are shown, the next deal starts with the dealer one seat on and South
        // holding five new cards.
        table.waitForState(GameStates.TURN_CARD_UP);
        assertEquals((dealer + 1) % 4, GameStates.getDealer());
        assertEquals(5, hand(SOUTH).size());
    }

    @Test
    public void passThenASuitButtonCallsTrumpInTheSecondRound() throws Exception {
        HdTable table = new HdTable();
        GameStates.setDealer(GameStates.PLAYER_NORTH); // the tap deals from East, so South bids first
        table.dealByTappingTheTable();
        // East deals, so South, the seat to East's left, bids first.
        assertEquals(SOUTH, GameStates.getCurrentPlayer());
        table.tick(0.02f);

        table.tap(table.mDecisionHud.btnPass);
        // South's pass moves the turn to West; the other three passes go straight through
        // GameStates.
        assertEquals(GameStates.PLAYER_WEST, GameStates.getCurrentPlayer());
        GameStates.Pass(); // West
        GameStates.Pass(); // North
        GameStates.Pass(); // East, the dealer, turns the card down
        assertEquals(GameStates.TURN_CARD_DOWN, GameStates.getState());
        assertEquals(SOUTH, GameStates.getCurrentPlayer());
        table.tick(0.02f);

        table.southNamesASuit();
        table.tick(0.05f);
        assertEquals(GameStates.PLAYING_TRICKS, GameStates.getState());
        // East is the dealer, so South, on East's left, leads the first trick.
        assertEquals(SOUTH, GameStates.GetCurrentLeader());
    }

    @Test
    public void aStuckDealerCannotPassInTheSecondRoundButNamesASuit() throws Exception {
        HdTable table = new HdTable();
        GameStates.setDealer(GameStates.PLAYER_EAST); // the tap makes South the dealer
        table.dealByTappingTheTable();
        table.westNorthAndEastPass();
        PlayerDecisionHUD hud = table.mDecisionHud;
        table.tap(hud.btnPass); // South turns the card down
        assertEquals(GameStates.TURN_CARD_DOWN, GameStates.getState());
        table.westNorthAndEastPass();

        // As the dealer in the second round, South has the pass button disabled, so tapping it
        // leaves the turn with South, who must name a suit.
        assertFalse(hud.btnPass.Enabled());
        table.tap(hud.btnPass);
        assertEquals(SOUTH, GameStates.getCurrentPlayer());
        table.southNamesASuit();
    }

    @Test
    public void pickUpGivesTheDealerTheTurnCardAndTheDealerDiscardsByDragging() throws Exception {
        HdTable table = new HdTable();
        GameStates.setDealer(GameStates.PLAYER_EAST); // the tap makes South the dealer
        table.dealByTappingTheTable();
        table.westNorthAndEastPass();

        PlayingCard turnCard = GameStates.GetTurnCard();
        // Picking up makes the turn card's suit trump and puts that card in South's hand, six
        // cards in all, before the discard.
        table.tap(table.mDecisionHud.btnPickUp);
        assertEquals(GameStates.DISCARDING, GameStates.getState());
        assertEquals(turnCard.GetSuitID(), Suits.getTrumpID());
        assertEquals(6, hand(SOUTH).size());
        assertTrue(hand(SOUTH).contains(turnCard));

        table.waitUntilStill();
        PlayingCard discard = hand(SOUTH).get(0);
        // Dropping a card on South's trick spot while discarding removes it from the hand; a tick
        // then starts trick play.
        table.drag(discard, GameStates.GetTrickCardLocation(SOUTH));
        assertEquals(5, hand(SOUTH).size());
        assertFalse(hand(SOUTH).contains(discard));
        table.tick(0.05f);
        assertEquals(GameStates.PLAYING_TRICKS, GameStates.getState());
    }

    @Test
    public void anIllegalDropGoesBackToTheHandAndTheTrickWinnerLeadsNext() throws Exception {
        HdTable table = new HdTable();
        Player[] players = GameStates.GetPlayers();
        players[1].AddCard(card(1, 0));      // East: 9 of clubs, its only card, leads
        players[SOUTH].AddCard(card(1, 1));  // South: 10 of clubs
        players[SOUTH].AddCard(card(2, 5));  //   and the ace of hearts
        players[3].AddCard(card(1, 3));      // West: queen of clubs
        players[0].AddCard(card(3, 4));      // North: king of spades
        players[0].AddCard(card(2, 0));      //   and 9 of hearts
        Suits.setTrump(3);
        // North deals, so East leads its lone club, and the ticks let East play before South's
        // turn.
        GameStates.setDealer(GameStates.PLAYER_NORTH);
        GameStates.setState(GameStates.PLAYING_TRICKS);
        for (int i = 0; i < 100 && GameStates.getCurrentPlayer() != SOUTH; i++)
            table.tick(0.05f);
        table.waitUntilStill();

        PlayingCard ace = card(2, 5);
        float x = ace.getX(), y = ace.getY();
        // South still holds a club, so the heart is refused: the hand keeps both cards, the turn
        // stays with South, and the card returns to within half a unit of where it lay.
        table.drag(ace, GameStates.GetTrickCardLocation(SOUTH));
        assertEquals(2, hand(SOUTH).size());
        assertEquals(SOUTH, GameStates.getCurrentPlayer());
        table.waitUntilStill();
        assertEquals(x, ace.getX(), 0.5f);
        assertEquals(y, ace.getY(), 0.5f);

        table.drag(card(1, 1), GameStates.GetTrickCardLocation(SOUTH));
        assertEquals(1, hand(SOUTH).size());
        // Ticks until the trick is scored, at most 200 ticks; North won it and so leads the next
        // trick.
        for (int i = 0; i < 200 && GameStates.GetRedTricks() + GameStates.GetBlueTricks() == 0; i++)
            table.tick(0.05f);
        assertEquals(1, GameStates.GetRedTricks()); // North trumped the clubs
        assertEquals(GameStates.PLAYER_NORTH, GameStates.getCurrentPlayer());
        assertEquals(GameStates.PLAYER_NORTH, GameStates.GetCurrentLeader());
    }

    @Test
    public void aSecondSetUpLoadsNothingAgainAndASceneResetKeepsTheDealerChip() throws Exception {
        // A second set-up must reuse the loaded texture regions, which the identical region object
        // shows.
        new HdTable();
        Object loaded = staticField(TextureRegions.class, "mTiledClubAce");
        HdTable table = new HdTable();
        assertSame("the regions are loaded once", loaded, staticField(TextureRegions.class, "mTiledClubAce"));

        // After the scene is reset and the dealer moves one seat, three seconds of ticks bring the
        // dealer chip to within one unit of the new dealer's chip location.
        CardValues.ResetScene();
        GameStates.setDealer((GameStates.getDealer() + 1) % 4);
        table.tick(3);
        UIButton chip = (UIButton) staticField(CardValues.class, "mDealerChip");
        Vector2 spot = GameStates.GetDealerChipLocation();
        assertEquals("the chip moves to the next dealer", spot.x, chip.getX(), 1);
        assertEquals(spot.y, chip.getY(), 1);
    }
}
