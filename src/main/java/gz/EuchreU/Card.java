/*
 * A playing card view that pairs a suit and value with a database ID and two decoded bitmaps, then
 * renders one of them. The full constructor looks up the ID, computes front and back scale factors
 * from the screen's shorter side, decodes the matching face and a black back, and shows a first
 * rendering. The public flags (_playerOwned, _inPlay, _discarded, _playable, _isLandscape,
 * debugMode) choose face or back, scale and rotation each time currentBitmap builds a new bitmap.
 * Reset clears the five display flags but leaves debugMode alone.
 */
package gz.EuchreU;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

import gz.EuchreU.Data.EuchreSQLHelper;

public class Card extends ImageView {
	
	/**
	 * Value holds the short code for each rank; GetValuesFromString maps such a code back to a
	 * constant.
	 */
	public static enum Values {Nine("9"), Ten("10"), Jack("j"), Queen("q"), King("k"), Ace("a");
		public final String Value;
		Values(String value) {
		  this.Value = value;
		}
		/**
		 * Compares against the codes in declaration order; a null or unrecognized string falls
		 * through to the Nine default, so an unknown code cannot be told apart from "9". As an
		 * instance method it must be called on an existing constant, e.g.
		 * Values.Ace.GetValuesFromString("q") gives Queen.
		 */
		public Values GetValuesFromString (String value)
		{
			Values rtn = Nine;
			
			if ("9".equals(value))
			{
				rtn = Nine;
			}
			
			else if ("10".equals(value))
			{
				rtn = Ten;
			}
			
			else if ("j".equals(value))
			{
				rtn = Jack;
			}
			
			else if ("q".equals(value))
			{
				rtn = Queen;
			}
			
			else if ("k".equals(value))
			{
				rtn = King;
			}
			else if ("a".equals(value))
			{
				rtn = Ace;
			}
			
			return rtn;
		}
	}
	
	/**
	 * Value holds the one-letter code; GetSuitsFromString below accepts either this code or the
	 * constant's name.
	 */
	public static enum Suits {Clubs("c"), Spades("s"), Hearts("h"), Diamonds("d");
		public final String Value;
		Suits(String value) {
		  this.Value = value;
		}
	}
	
	public Values _value;
	public Suits _suit;
	/**
	 * Stays -99 when the single-argument constructor is used, since only the full constructor
	 * queries the database.
	 */
	public int _ID = -99;
	/**
	 * When true, currentBitmap shows other players' cards face up unless they are discarded.
	 */
	public boolean debugMode = false;
	
	public boolean _playerOwned = false;	//Used for graphic purposes only, owned cards are drawn face up
	public boolean _inPlay = false;			//Cards in play are drawn face up
	public boolean _discarded = false;	//Used for graphic purposes only, discarded cards of other
										//players are drawn face down
	public Rect _rect = new Rect();
	public boolean _playable = false;   //used for graphic purposes only, used this to 
										//flag cards the human player is allowed to play
	public boolean _isLandscape = false;
	
	/**
	 * The 0.85 defaults apply only if SetCardSize never runs, as with the single-argument
	 * constructor; scaleGrowth is added to the front scale for a playable owned card.
	 */
	private float scaleOriginal_Front = 0.85F;
	private float scaleOriginal_Back = 0.85F;
	private float scaleGrowth = 0.1F;
	
	/**
	 * Decoded only by the full constructor; currentBitmap reads both, so a card built with just a
	 * Context has neither.
	 */
	private Bitmap frontBM;
    private Bitmap backBM;
    
	public Card(Context context) {
		super(context);
	}
	public Card (Context context, Suits suit, Values value, int intCanvasHeight, int intCanvasWidth, EuchreSQLHelper sqlHelper, boolean pDebugMode) {
		super(context);
		_value = value;
		_suit = suit;
		
		debugMode = pDebugMode;
		
		// The lookup keys are the enum constant names from toString, such as "Nine" and "Clubs",
		// not the short Value codes.
		_ID = sqlHelper.GetCardIDFromSuitAndValue(_suit.toString(),_value.toString());
        Log.d("Card","Card " + _value.toString() + _suit.toString() + _ID);
        
        //This card needs to be converted to one that can be used by a game
        //depending on the screen dimensions
        	
        	SetCardSize(intCanvasHeight, intCanvasWidth);
        	
    		 // SetCardSize has already filled the scale fields that currentBitmap needs below.
    		 // Every suit and value pair maps to its own drawable in the switch, so the initial 0
    		 // is replaced for any card built here.
    		 int resourceID = 0;
        	
            switch (value) {
            case Nine:
                switch (suit) {
                    case Clubs:
                    	resourceID = R.drawable.c9;
                       break;
                    case Spades:
                    	resourceID = R.drawable.s9;
                        break;
                    case Hearts:
                    	resourceID = R.drawable.h9;
                        break;
                    case Diamonds:
                    	resourceID = R.drawable.d9;
                        break;
                }
                break;
            case Ten:
                switch (suit) {
                    case Clubs:
                    	resourceID = R.drawable.c10;
                       break;
                    case Spades:
                    	resourceID = R.drawable.s10;
                        break;
                    case Hearts:
                    	resourceID = R.drawable.h10;
                        break;
                    case Diamonds:
                    	resourceID = R.drawable.d10;
                        break;
                }
                break;
            case Jack:
                switch (suit) {
                    case Clubs:
                    	resourceID = R.drawable.cj;
                       break;
                    case Spades:
                    	resourceID = R.drawable.sj;
                        break;
                    case Hearts:
                    	resourceID = R.drawable.hj;
                        break;
                    case Diamonds:
                    	resourceID = R.drawable.dj;
                        break;
                }
                break;
            case Queen:
                switch (suit) {
                    case Clubs:
                    	resourceID = R.drawable.cq;
                       break;
                    case Spades:
                    	resourceID = R.drawable.sq;
                        break;
                    case Hearts:
                    	resourceID = R.drawable.hq;
                        break;
                    case Diamonds:
                    	resourceID = R.drawable.dq;
                        break;
                }
                break;
            case King:
                switch (suit) {
                    case Clubs:
                    	resourceID = R.drawable.ck;
                       break;
                    case Spades:
                    	resourceID = R.drawable.sk;
                        break;
                    case Hearts:
                    	resourceID = R.drawable.hk;
                        break;
                    case Diamonds:
                    	resourceID = R.drawable.dk;
                        break;
                }
                break;
            case Ace:
                switch (suit) {
                    case Clubs:
                    	resourceID = R.drawable.ca;
                       break;
                    case Spades:
                    	resourceID = R.drawable.sa;
                        break;
                    case Hearts:
                    	resourceID = R.drawable.ha;
                        break;
                    case Diamonds:
                    	resourceID = R.drawable.da;
                        break;
                }
                break;
        } // ending switch
        // The back is always the black back drawable, whatever the suit.
        backBM = BitmapFactory.decodeResource(this.getResources(), R.drawable.back_black);
        frontBM = BitmapFactory.decodeResource(this.getResources(), resourceID);     	
        // Shows the first rendering; later flag changes appear only after
        // setImageBitmap(currentBitmap()) is called again.
        this.setImageBitmap(currentBitmap());
        
	} //End constructor
	/**
	 * Builds a new scaled, optionally rotated copy on each call. Owned cards show the face at the
	 * front scale, plus 0.1 when playable, not in play and not discarded (e.g. 0.85 becomes 0.95).
	 * Other players' cards show the back at the back scale when discarded, or when not in play
	 * outside debug mode; otherwise they show the face at the front scale.
	 */
	public Bitmap currentBitmap()
	{
		Bitmap bmReturn;
		float scale = scaleOriginal_Back;
		Matrix matrix = new Matrix();
		
		if (_playerOwned){
			scale = scaleOriginal_Front;
			if(_playable && !_inPlay && !_discarded){
				bmReturn = frontBM;
				scale += scaleGrowth;
			}
			else{
				bmReturn = frontBM;
			}
		}//end if player owned
		else{ // not player owned
			if (_discarded){
				bmReturn = backBM;
			}
			else if (!_inPlay && !debugMode){
				bmReturn = backBM;
			}
			else{
				scale = scaleOriginal_Front;
				bmReturn = frontBM;
				}
		} // end not player owned
			
		// Scale is applied before rotation, so the 90 degree turn acts on the already resized
		// image.
		matrix.postScale(scale, scale);
	    
		if (_isLandscape){
			matrix.postRotate(90);
		}
		// The filter flag set to true smooths the scaled result.
		return Bitmap.createBitmap(bmReturn, 0, 0, bmReturn.getWidth(), bmReturn.getHeight(),matrix, true);
	}
	/**
	 * Uses the shorter canvas side and scales so that the card width becomes about a seventh of
	 * it, unless half that side exceeds four card widths, in which case the native size 1.0 is
	 * kept. Example: side 480 and width 80 gives 240 > 320 false, so the scale is (480/7 = 68)/80
	 * = 0.85; with side 720, 360 > 320 and the scale is 1.0.
	 */
	private void SetCardSize(int canvasHeight,int canvasWidth){
		
        // The widths of these two drawables set the back and front scale for this card, not the
        // width of its own face image.
        Bitmap bmTest_Back = BitmapFactory.decodeResource(this.getResources(), R.drawable.back_dead);
        Bitmap bmTest_Front = BitmapFactory.decodeResource(this.getResources(), R.drawable.sk);
        
        int cardWidth_Back = bmTest_Back.getWidth();
        int cardWidth_Front = bmTest_Front.getWidth();
        int shorterSide = canvasHeight;
        if (canvasHeight > canvasWidth) // used to get the lesser lengthed value
    	{
    		shorterSide = canvasWidth;
    	}
        //---------------------BACK-----------------------------
    	if (shorterSide/2 >  cardWidth_Back*4)
    	{
    		scaleOriginal_Back = 1.0f;
    	}
    	else
    	{
    		// shorterSide/7 is integer division, so the fraction is dropped before the float
    		// divide.
    		scaleOriginal_Back = (float)(shorterSide/7)/(float)(cardWidth_Back);
    	}
    	
    	//---------------------Front-----------------------------
    	if (shorterSide/2 >  cardWidth_Front*4)
    	{
    		scaleOriginal_Front = 1.0f;
    	}
    	else
    	{
    		scaleOriginal_Front = (float)(shorterSide/7)/(float)(cardWidth_Front);
    	}
	}
	/**
	 * Clears every display flag except debugMode; the shown bitmap is not rebuilt here.
	 */
	public void Reset(){
		_discarded = false;
		_playerOwned = false;
		_inPlay = false;
		_playable = false;
		_isLandscape = false;
	}
	
	/**
	 * Accepts either the one-letter code or the full constant name and returns null when nothing
	 * matches; a null argument passes the equals check but throws NullPointerException at
	 * compareTo.
	 */
	public Suits GetSuitsFromString(String suit)
    {
        Suits rtn = null;

        if ("c".equals(suit) || suit.compareTo("Clubs")==0)
        {
            rtn = Suits.Clubs;
        }
        else if ("s".equals(suit) || suit.compareTo("Spades")==0)
        {
        	rtn = Suits.Spades;
        }
        else if ("h".equals(suit) || suit.compareTo("Hearts")==0)
        {
        	rtn = Suits.Hearts;
        }
        else if ("d".equals(suit) || suit.compareTo("Diamonds")==0)
        {
        	rtn = Suits.Diamonds;
        }
        return rtn;
    }
}
