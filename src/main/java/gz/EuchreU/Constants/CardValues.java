/*
 * Global static state shared across the game: the card value codes and their names, one lazily
 * built scene with its score HUD and dealer chip, the two team scores, a running card ID counter
 * and the ID of the card now being touched. getScene(w, camera) has to run first, because
 * getScene(), UpdateHud and ResetScene all use the fields it builds. IsFollow reads the current
 * trick from GameStates.
 */
package gz.EuchreU.Constants;

import android.util.Log;

import gz.EuchreU.Controls.ScoreBoardHUD;
import gz.EuchreU.Sprites.PlayingCard;
import gz.EuchreU.Sprites.UIButton;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;

public class CardValues {
	public static final int NINE  = 0;
	public static final int TEN   = 1;
	public static final int JACK  = 2;
	public static final int QUEEN = 3;
	public static final int KING  = 4;
	public static final int ACE   = 5;
	
	public static final int LAYER_TABLE     = 0;
	public static final int LAYER_CARDS     = 1;
	public static final int LAYER_HUD     	= 2;
	
	/**
	 * Starts at 0, and getNewCardID increments before returning, so the first ID handed out is 1.
	 */
	private static int cardCount = 0;
	/**
	 * -1 means no card is touched, and IsCardTouched treats any non-negative value as touched.
	 */
	private static int currentCard = -1;

	
	/**
	 * Maps the value codes 0 to 5 to names, so 3 gives "Queen"; any other code, such as 6, gives
	 * "NULL".
	 */
	public static String ToString(int pCardID)
	{
		String strReturn = "";
		
		switch (pCardID)
		{
			case NINE: 
				strReturn = "9"; break;
			case TEN: 
				strReturn = "10"; break;
			case JACK: 
				strReturn = "Jack"; break;
			case QUEEN: 
				strReturn = "Queen"; break;
			case KING: 
				strReturn = "King"; break;
			case ACE: 
				strReturn = "Ace"; break;
			default:
				strReturn = "NULL";
		}
		
		return strReturn;
	}
	
	private static Scene mScene;
	private static ScoreBoardHUD mHud;
	/**
	 * Builds the scene only on the first call; later calls ignore w and pCamera and return the
	 * same scene.
	 */
	public static Scene getScene(float w, SmoothCamera pCamera)
	{
		if (mScene == null) { LoadScene(w, pCamera); }
		return mScene;
	}
	
	
	public static Scene getScene() {return mScene;}
	
	private static UIButton mDealerChip;
	private static void LoadScene(float w, SmoothCamera pCamera)
	{	
		// AndEngine's Scene(int) creates that many layers, which are the indices named by
		// LAYER_TABLE, LAYER_CARDS and LAYER_HUD.
		mScene = new Scene(3);
		mScene.setBackground(new ColorBackground(0, 0.3f,0.04f));

		mScene.setOnAreaTouchTraversalFrontToBack();
        mHud = new ScoreBoardHUD(w, pCamera, 1f);
        mDealerChip = new UIButton(0,0,GameStates.getCardWidth() / 2, TextureRegions.TEXTURE_DEALER);
        mScene.getBottomLayer().addEntity(mDealerChip);
        mScene.setChildScene(mHud);
        
	}
	
	public static void UpdateHud()
	{
		mHud.Update();
		// The chip position comes from the current dealer, so this must be called after the dealer
		// changes for the chip to follow.
		mDealerChip.MoveTo(GameStates.GetDealerChipLocation());
		
	}
	
	//** Reset the scene
	public static void ResetScene()
	{
		Log.d("CardValues", "Scene reset...");
		// Clearing the scene also restarts card IDs, drops any touched card and zeroes both
		// scores. The dealer chip goes back on the table layer, as the scene is not rebuilt.
		mScene.getLayer(LAYER_TABLE).clear();
		mScene.getLayer(LAYER_CARDS).clear();
		mScene.getLayer(LAYER_HUD).clear();
		mScene.getBottomLayer().addEntity(mDealerChip);
		cardCount = 0;
		currentCard = -1;
		mRedScore = 0;
		mBlueScore = 0;
	}
	
	private static int mRedScore = 0;
	private static int mBlueScore = 0;
	public static int getRedScore() {return mRedScore;}
	public static int getBlueScore() {return mBlueScore;}
	public static void AddScoreRed() { mRedScore++;}
	public static void AddScoreBlue() { mBlueScore++;}
	
	public static int getNewCardID()
	{
		cardCount++;
		return cardCount;
	}
	
	
	
	public static boolean IsCardTouched()
	{
		return (currentCard>=0);
	}
	
	public static boolean IsCurrentCard(int pCardID)
	{
		return (pCardID == currentCard);
	}
	
	public static int getCurrentCard()
	{
		return currentCard;
	}
	
	public static void setCurrentCard(int pCardID)
	{
		currentCard = pCardID;
	}
	
	public static void ResetCurrentCard()
	{
		currentCard = -1;
	}
	
	/**
	 * An empty trick lets any card lead; otherwise only the suit IDs of this card and the lead
	 * card are compared.
	 */
	public static boolean IsFollow(PlayingCard pCard)
	{
		if (GameStates.GetCurrentTrickCount() == 0)
			return true;
		else
			return (pCard.GetSuitID()==GameStates.GetLeadCard().GetSuitID());
	}
}
