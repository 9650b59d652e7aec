/*
 * Holds the game's card faces, UI images and font as shared static state and hands out copies of
 * them by numeric ID. The six atlases are created when the class loads, but they are filled only
 * once a context and both managers have been supplied, either through SetContext followed by
 * Load() or through Load with arguments. Load places every image at a fixed offset, passes the
 * atlases and the font to their managers, sets the loaded flag and then reports to GameStates. The
 * getters clone the stored regions, so they must not be called before loading, while those fields
 * are still null. GetEngine separately keeps one shared Engine.
 */
package gz.EuchreU.Constants;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureRegions {
	private static TextureRegion mTextureMissing;
	private static TextureRegion mTextureButtonPickUp;
	private static TextureRegion mTextureButtonPass;
	private static TextureRegion mTextureCallBackground;
	private static TextureRegion mTextureClub;
	private static TextureRegion mTextureHeart;
	private static TextureRegion mTextureSpade;
	private static TextureRegion mTextureDiamond;
	private static TextureRegion mTextureDealer;
	
	/**
	 * IDs accepted by GetTextureRegion and GetHeightFromWidth; TEXTURE_MISSING has no case of its
	 * own and, like any unknown ID, reaches the default branch that returns the missing image.
	 */
	public static final int TEXTURE_MISSING = 0;
	public static final int TEXTURE_PICKUP = 1;
	public static final int TEXTURE_PASS = 2;
	public static final int TEXTURE_CALL_BACK = 3;
	public static final int TEXTURE_CLUB = 4;
	public static final int TEXTURE_DIAMOND = 5;
	public static final int TEXTURE_HEART = 6;
	public static final int TEXTURE_SPADE = 7;
	public static final int TEXTURE_DEALER = 8;
	
	/**
	 * One tiled region per card, each cut into two columns and one row by the loading code; the
	 * tile size, not the full image, drives GetHeightFromWidthTiled.
	 */
	private static TiledTextureRegion mTiledMissing;
	private static TiledTextureRegion mTiledDiamondAce;
	private static TiledTextureRegion mTiledDiamondKing;
	private static TiledTextureRegion mTiledDiamondQueen;
	private static TiledTextureRegion mTiledDiamondJack;
	private static TiledTextureRegion mTiledDiamondTen;
	private static TiledTextureRegion mTiledDiamondNine;
	private static TiledTextureRegion mTiledHeartAce;
	private static TiledTextureRegion mTiledHeartKing;
	private static TiledTextureRegion mTiledHeartQueen;
	private static TiledTextureRegion mTiledHeartJack;
	private static TiledTextureRegion mTiledHeartTen;
	private static TiledTextureRegion mTiledHeartNine;
	private static TiledTextureRegion mTiledSpadeAce;
	private static TiledTextureRegion mTiledSpadeKing;
	private static TiledTextureRegion mTiledSpadeQueen;
	private static TiledTextureRegion mTiledSpadeJack;
	private static TiledTextureRegion mTiledSpadeTen;
	private static TiledTextureRegion mTiledSpadeNine;
	private static TiledTextureRegion mTiledClubAce;
	private static TiledTextureRegion mTiledClubKing;
	private static TiledTextureRegion mTiledClubQueen;
	private static TiledTextureRegion mTiledClubJack;
	private static TiledTextureRegion mTiledClubTen;
	private static TiledTextureRegion mTiledClubNine;
	
	/**
	 * The atlases exist from class load but stay empty until Load places images on them; images go
	 * to fixed offsets, so each must fit its slot.
	 */
	private static Texture mClubTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private static Texture mDiamondTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private static Texture mHeartTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private static Texture mSpadeTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	/**
	 * Glyph atlas for mFont; it is handed to the texture manager together with the image atlases.
	 */
	private static Texture mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private static Texture mUITexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private static Font mFont;
	
	/**
	 * Set by SetContext or by Load with arguments; Load() does nothing while any of these three is
	 * null.
	 */
	private static Context mMainContext = null;
	private static FontManager mFM;
	private static TextureManager mTM;
	private static Engine mEngine;
	/**
	 * Turns true only after the atlases and the font have been passed to their managers, and from
	 * then on blocks any further load.
	 */
	private static boolean mLoaded = false;
	
	/**
	 * Creates the Engine on the first call only; later calls return that same object and ignore
	 * their size and camera arguments, so the first caller fixes the landscape ratio policy.
	 */
	public static Engine GetEngine( float pScreenWidth, float pScreenHeight, SmoothCamera pCamera )
	{
		if( mEngine == null )
			mEngine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(pScreenWidth, pScreenHeight), pCamera));
		return mEngine;
	}
	
	/**
	 * Only stores the references and loads nothing, so a later call to Load() is needed; calling
	 * it after loading replaces the references without reloading anything.
	 */
	public static void SetContext( Context pMainContext, TextureManager pTM, FontManager pFM )
	{
		mMainContext = pMainContext;
		mFM = pFM;
		mTM = pTM;
	}
	
	/**
	 * Ignores its arguments once loading has happened; otherwise it stores them and runs Load() at
	 * once.
	 */
	public static void Load(Context pMainContext, TextureManager pTM, FontManager pFM )
	{
		if( !mLoaded )
		{
			mMainContext = pMainContext;
			mFM = pFM;
			mTM = pTM;
			Load();
		}
	}
	
	/**
	 * Does nothing until the context and both managers are set, nor once it has run. Every region
	 * is placed on its atlas before loadTextures hands the atlases over. GameStates.OnLoadComplete
	 * runs only after both the textures and the font have been passed to their managers.
	 */
	public static void Load()
	{
		if( !mLoaded && mMainContext != null && mFM != null && mTM != null )
		{
			// Club atlas: six card images in two columns at x 0 and 400 and three rows at y 0, 256
			// and 512, each split into two tiles side by side; an image wider than 400 or taller
			// than 256 pixels would overlap its neighbour, since nothing checks the slots.
			mTiledClubAce = TextureRegionFactory.createTiledFromAsset(mClubTexture, mMainContext, "cards/ca.png", 0, 0, 2, 1);
			mTiledClubKing = TextureRegionFactory.createTiledFromAsset(mClubTexture, mMainContext, "cards/ck.png", 400, 0, 2, 1);
			mTiledClubQueen = TextureRegionFactory.createTiledFromAsset(mClubTexture, mMainContext, "cards/cq.png", 0, 256, 2, 1);
			mTiledClubJack = TextureRegionFactory.createTiledFromAsset(mClubTexture, mMainContext, "cards/cj.png", 400, 256, 2, 1);
			mTiledClubTen = TextureRegionFactory.createTiledFromAsset(mClubTexture, mMainContext, "cards/c10.png", 0, 512, 2, 1);
			mTiledClubNine = TextureRegionFactory.createTiledFromAsset(mClubTexture, mMainContext, "cards/c9.png", 400, 512, 2, 1);
			// The missing image is placed twice in the free third column, once as a one-tile
			// region for card lookups and once as a plain region for GetTextureRegion.
			mTiledMissing = TextureRegionFactory.createTiledFromAsset(mClubTexture, mMainContext, "missing.png",800,0, 1, 1);
			mTextureMissing = TextureRegionFactory.createFromAsset(mClubTexture, mMainContext, "missing.png",800,256);
			
			// The diamond, heart and spade atlases put their second column at x 512 instead of
			// 400, with the same three rows.
			mTiledDiamondAce = TextureRegionFactory.createTiledFromAsset(mDiamondTexture, mMainContext, "cards/da.png", 0, 0, 2, 1);
			mTiledDiamondKing = TextureRegionFactory.createTiledFromAsset(mDiamondTexture, mMainContext, "cards/dk.png", 512, 0, 2, 1);
			mTiledDiamondQueen = TextureRegionFactory.createTiledFromAsset(mDiamondTexture, mMainContext, "cards/dq.png", 0, 256, 2, 1);
			mTiledDiamondJack = TextureRegionFactory.createTiledFromAsset(mDiamondTexture, mMainContext, "cards/dj.png", 512, 256, 2, 1);
			mTiledDiamondTen = TextureRegionFactory.createTiledFromAsset(mDiamondTexture, mMainContext, "cards/d10.png", 0, 512, 2, 1);
			mTiledDiamondNine = TextureRegionFactory.createTiledFromAsset(mDiamondTexture, mMainContext, "cards/d9.png", 512, 512, 2, 1);
			
			mTiledHeartAce = TextureRegionFactory.createTiledFromAsset(mHeartTexture, mMainContext, "cards/ha.png", 0, 0, 2, 1);
			mTiledHeartKing = TextureRegionFactory.createTiledFromAsset(mHeartTexture, mMainContext, "cards/hk.png", 512, 0, 2, 1);
			mTiledHeartQueen = TextureRegionFactory.createTiledFromAsset(mHeartTexture, mMainContext, "cards/hq.png", 0, 256, 2, 1);
			mTiledHeartJack = TextureRegionFactory.createTiledFromAsset(mHeartTexture, mMainContext, "cards/hj.png", 512, 256, 2, 1);
			mTiledHeartTen = TextureRegionFactory.createTiledFromAsset(mHeartTexture, mMainContext, "cards/h10.png", 0, 512, 2, 1);
			mTiledHeartNine = TextureRegionFactory.createTiledFromAsset(mHeartTexture, mMainContext, "cards/h9.png", 512, 512, 2, 1);
			
			mTiledSpadeAce = TextureRegionFactory.createTiledFromAsset(mSpadeTexture, mMainContext, "cards/sa.png", 0, 0, 2, 1);
			mTiledSpadeKing = TextureRegionFactory.createTiledFromAsset(mSpadeTexture, mMainContext, "cards/sk.png", 512, 0, 2, 1);
			mTiledSpadeQueen = TextureRegionFactory.createTiledFromAsset(mSpadeTexture, mMainContext, "cards/sq.png", 0, 256, 2, 1);
			mTiledSpadeJack = TextureRegionFactory.createTiledFromAsset(mSpadeTexture, mMainContext, "cards/sj.png", 512, 256, 2, 1);
			mTiledSpadeTen = TextureRegionFactory.createTiledFromAsset(mSpadeTexture, mMainContext, "cards/s10.png", 0, 512, 2, 1);
			mTiledSpadeNine = TextureRegionFactory.createTiledFromAsset(mSpadeTexture, mMainContext, "cards/s9.png", 512, 512, 2, 1);
			
			// All UI images share one atlas at hand-picked offsets, so a resized image may need
			// its neighbours' offsets moved as well.
			mTextureCallBackground = TextureRegionFactory.createFromAsset(mUITexture, mMainContext, "background_calltrump.png", 0,0);
			mTextureButtonPickUp = TextureRegionFactory.createFromAsset(mUITexture, mMainContext, "buttons/pickup.png",455,0);
			mTextureButtonPass = TextureRegionFactory.createFromAsset(mUITexture, mMainContext, "buttons/pass.png",455,100);
			mTextureClub = TextureRegionFactory.createFromAsset(mUITexture, mMainContext, "buttons/suit_club.png",680,0);
			mTextureHeart = TextureRegionFactory.createFromAsset(mUITexture, mMainContext, "buttons/suit_heart.png",0,300);
			mTextureSpade = TextureRegionFactory.createFromAsset(mUITexture, mMainContext, "buttons/suit_spade.png",260,300);
			mTextureDiamond = TextureRegionFactory.createFromAsset(mUITexture, mMainContext, "buttons/suit_diamond.png",500,300);
			mTextureDealer = TextureRegionFactory.createFromAsset(mUITexture, mMainContext, "chip_dealer.png",700,600);
			
			
			// Bold default typeface, size 12, antialiased, drawn in green onto the 256-pixel font
			// atlas.
			mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 12, true, Color.GREEN);
			mTM.loadTextures(mClubTexture, mDiamondTexture,mHeartTexture,mSpadeTexture,mUITexture,mFontTexture);
			mFM.loadFont(mFont);
			// The flag is set before the callback, so a call back into Load from GameStates finds
			// loading done and returns.
			mLoaded = true;
			GameStates.OnLoadComplete();
		}
	}
	
	
	/**
	 * Each call returns a clone, so each sprite gets its own region object over the same atlas
	 * area; an unknown ID falls back to the missing image instead of failing.
	 */
	public static TextureRegion GetTextureRegion( int pID )
	{
		TextureRegion temp;
		switch( pID )
		{
			case TEXTURE_PICKUP:
				temp = mTextureButtonPickUp.clone();
				break;
			case TEXTURE_PASS:
				temp = mTextureButtonPass.clone();
				break;
			case TEXTURE_CALL_BACK:
				temp = mTextureCallBackground.clone();
				break;
			case TEXTURE_CLUB:
				temp = mTextureClub.clone();
				break;
			case TEXTURE_DIAMOND:
				temp = mTextureDiamond.clone();
				break;
			case TEXTURE_HEART:
				temp = mTextureHeart.clone();
				break;
			case TEXTURE_SPADE:
				temp = mTextureSpade.clone();
				break;
			case TEXTURE_DEALER:
				temp = mTextureDealer.clone();
				break;
			default:
				temp = mTextureMissing.clone();
				break;
		}
		return temp;
	}
	
	// Suits: 0 diamonds, 1 clubs, 2 hearts, 3 spades. Values: 0 nine up to 5 ace.
	public static TiledTextureRegion GetCardTiledTextureRegion( int pSuitID, int pValueID )
	{
		TiledTextureRegion temp;
		
		// The outer switch picks the suit's group of regions and the inner one the value; an
		// unknown suit or value yields the missing region, which has a single tile, unlike the
		// two-tile cards.
		switch(pSuitID)
		{
		case 0:
			switch( pValueID )
			{
			case CardValues.ACE:
				temp = mTiledDiamondAce.clone();
				break;
			case CardValues.KING:
				temp = mTiledDiamondKing.clone();
				break;
			case CardValues.QUEEN:
				temp = mTiledDiamondQueen.clone();
				break;
			case CardValues.JACK:
				temp = mTiledDiamondJack.clone();
				break;
			case CardValues.TEN:
				temp = mTiledDiamondTen.clone();
				break;
			case CardValues.NINE:
				temp = mTiledDiamondNine.clone();
				break;
			default:
				temp = mTiledMissing.clone();
				break;
			}
			break;
		case 1:
			switch( pValueID )
			{
			case CardValues.ACE:
				temp = mTiledClubAce.clone();
				break;
			case CardValues.KING:
				temp = mTiledClubKing.clone();
				break;
			case CardValues.QUEEN:
				temp = mTiledClubQueen.clone();
				break;
			case CardValues.JACK:
				temp = mTiledClubJack.clone();
				break;
			case CardValues.TEN:
				temp = mTiledClubTen.clone();
				break;
			case CardValues.NINE:
				temp = mTiledClubNine.clone();
				break;
			default:
				temp = mTiledMissing.clone();
				break;
			}
			break;
		case 2:
			switch( pValueID )
			{
			case CardValues.ACE:
				temp = mTiledHeartAce.clone();
				break;
			case CardValues.KING:
				temp = mTiledHeartKing.clone();
				break;
			case CardValues.QUEEN:
				temp = mTiledHeartQueen.clone();
				break;
			case CardValues.JACK:
				temp = mTiledHeartJack.clone();
				break;
			case CardValues.TEN:
				temp = mTiledHeartTen.clone();
				break;
			case CardValues.NINE:
				temp = mTiledHeartNine.clone();
				break;
			default:
				temp = mTiledMissing.clone();
				break;
			}
			break;
		case 3:
			switch( pValueID )
			{
			case CardValues.ACE:
				temp = mTiledSpadeAce.clone();
				break;
			case CardValues.KING:
				temp = mTiledSpadeKing.clone();
				break;
			case CardValues.QUEEN:
				temp = mTiledSpadeQueen.clone();
				break;
			case CardValues.JACK:
				temp = mTiledSpadeJack.clone();
				break;
			case CardValues.TEN:
				temp = mTiledSpadeTen.clone();
				break;
			case CardValues.NINE:
				temp = mTiledSpadeNine.clone();
				break;
			default:
				temp = mTiledMissing.clone();
				break;
			}
			break;
		default:
			temp = mTiledMissing.clone();
			break;
		}
		return temp;
	}
	
	/**
	 * Scales the region's height by the ratio that brings its width to pWidth, keeping the aspect
	 * ratio: a 200 by 100 region asked for width 50 gives factor 0.25 and height 25. Each call
	 * clones a region just to read its size.
	 */
	public static float GetHeightFromWidth( int pID, float pWidth )
	{
		TextureRegion tr = GetTextureRegion(pID);
		float x = pWidth / tr.getWidth();
		return tr.getHeight() * x;
	}
	
	/**
	 * Uses one tile's size, not the whole image: a card image 400 wide split into two tiles has
	 * tile width 200, so asking for width 100 halves the tile height. Returns -1 if the lookup
	 * gives null.
	 */
	public static float GetHeightFromWidthTiled( int pSuitID, int pValueID, float pWidth )
	{
		TiledTextureRegion tr = GetCardTiledTextureRegion(pSuitID,pValueID);
		if( tr == null ) return -1;
		float x = pWidth / tr.getTileWidth();
		return tr.getTileHeight() * x;
	}
	
	/**
	 * Null until Load has completed.
	 */
	public static Font GetFont()
	{
		return mFont;
	}
}
