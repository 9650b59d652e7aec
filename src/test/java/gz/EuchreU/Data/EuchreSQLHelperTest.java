/*
 * Robolectric tests of EuchreSQLHelper: game and hand ids, name lookups of cards and suits, and
 * the counts that statistics read. Each test begins from game 1, so every test sees an empty
 * database.
 */
package gz.EuchreU.Data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids and counts of Euchre.db that the tables write and Stats reads. */
@RunWith(RobolectricTestRunner.class)
public class EuchreSQLHelperTest {
    @Test
    public void gameAndHandIdsRiseAndEachHelperStartsOneGame() {
        EuchreSQLHelper db = new EuchreSQLHelper(RuntimeEnvironment.getApplication());
        // The first call on a new helper starts game 1; a second call on the same helper returns
        // it again.
        int game = db.GetCurrentGameID();
        assertEquals(1, game);
        assertEquals(game, db.GetCurrentGameID());
        // Hand ids rise within the game: 1, then 2.
        assertEquals(1, db.GetNextHandID(game));
        assertEquals(2, db.GetNextHandID(game));
        // A second helper starts game 2, so a game is started per helper, not per call.
        assertEquals(2, new EuchreSQLHelper(RuntimeEnvironment.getApplication()).GetCurrentGameID());
        assertEquals(2, db.GetGameCount());
        // Both hands belong to game 1; the count spans all games.
        assertEquals(2, db.GetHandsDeltCount());
    }

    @Test
    public void cardsAndSuitsAreLookedUpByName() {
        EuchreSQLHelper db = new EuchreSQLHelper(RuntimeEnvironment.getApplication());
        assertEquals(14, db.GetCardIDFromSuitAndValue("Clubs", "Jack"));
        assertEquals(5, db.GetCardIDFromSuitAndValue("Spades", "Ace"));
        assertEquals(1, db.GetSuitIDFromSuit("Hearts"));
        // Unknown names give -1 rather than throwing.
        assertEquals(-1, db.GetSuitIDFromSuit("j"));
        assertEquals(-1, db.GetCardIDFromSuitAndValue("Clubs", "j"));
    }

    @Test
    public void statsCountFinishedWonAndLostGamesHandsDealtByThePlayerAndPassedTurnCards() {
        EuchreSQLHelper db = new EuchreSQLHelper(RuntimeEnvironment.getApplication());
        int won = db.GetCurrentGameID();
        int lost = new EuchreSQLHelper(RuntimeEnvironment.getApplication()).GetCurrentGameID();
        // A third game, counted by GetGameCount but not as complete.
        new EuchreSQLHelper(RuntimeEnvironment.getApplication()).GetCurrentGameID(); // left unfinished
        db.SetFinalScore(won, 10, 6);
        db.SetFinalScore(lost, 3, 11);
        // Dealers run 1, 2, 3, 4, 1, so seat 1 deals two of the five hands, which
        // GetHandsDeltByMeCount counts.
        for (int dealer = 1; dealer <= 5; dealer++) {
            int hand = db.GetNextHandID(won);
            db.SetHandDealer(hand, dealer > 4 ? 1 : dealer);
            // Hand 3 gets no trump; of the other four, only dealers 2 and 4 pass the turn card,
            // giving 2.
            if (dealer != 3)
                db.SetHandTrump(hand, 1, 7, dealer % 2 == 0);
        }
        assertEquals(3, db.GetGameCount());
        assertEquals(2, db.GetGameCompleteCount());
        // Scores 10–6 make a win and 3–11 a loss, reading the first score as the player's.
        assertEquals(1, db.GetGameWonCount());
        assertEquals(1, db.GetGameLostCount());
        assertEquals(5, db.GetHandsDeltCount());
        assertEquals(2, db.GetHandsDeltByMeCount());
        assertEquals("a hand with no trump yet is not counted", 2, db.GetTurnCardsPassed());
    }
}
