package gz.EuchreU.Constants;

import gz.EuchreU.Objects.Player;
import gz.EuchreU.Sprites.PlayingCard;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.robolectric.RuntimeEnvironment;

/** Loads the HD table's regions and scene as its activity does, and deals cards by hand. */
public class Cards {
    public static final int DIAMONDS = 0, CLUBS = 1, HEARTS = 2, SPADES = 3;

    public static void load() {
        TextureRegionFactory.setAssetBasePath("gfx/");
        GameStates.setCameraSize(800, 480);
        TextureRegions.Load(RuntimeEnvironment.getApplication(), new TextureManager(), new FontManager());
        CardValues.getScene(800, new SmoothCamera(0, 0, 800, 480, 100, 40, 1));
        resetHands();
    }

    /** The game's state is static: new players, no trick and no trump start each test afresh. */
    public static void resetHands() {
        for (int seat = 0; seat < 4; seat++)
            GameStates.GetPlayers()[seat] = new Player(seat);
        GameStates.ResetTricks();
        Suits.setTrump(-1);
    }

    public static PlayingCard card(int pSuitID, int pValueID) {
        return new PlayingCard(0, 0, GameStates.getCardWidth(), pSuitID, pValueID);
    }

    /** Starts trick play with pLeader to lead and trump set. */
    public static void playTricks(int pTrumpID, int pLeader) {
        Suits.setTrump(pTrumpID);
        GameStates.setDealer((pLeader + 3) % 4);
        GameStates.setState(GameStates.PLAYING_TRICKS);
    }

    public static List<PlayingCard> hand(int pSeat) {
        List<PlayingCard> cards = new ArrayList<PlayingCard>();
        for (int suit = 0; suit < 4; suit++)
            cards.addAll(GameStates.GetPlayers()[pSeat].GetCardsInSuit(suit));
        return cards;
    }

    public static Player give(int pSeat, PlayingCard... pCards) {
        Player player = GameStates.GetPlayers()[pSeat];
        for (PlayingCard card : pCards)
            player.AddCard(card);
        return player;
    }
}
