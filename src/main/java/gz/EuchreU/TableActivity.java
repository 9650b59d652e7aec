/*
 * Hosts the card table: it puts an ad banner above a TableView and either starts a game or loads
 * one from a Bundle of keyed values. GetSaveBundle writes the view's game fields into a Bundle and
 * RestoreGame reads them back under the same keys, then asks the view to resume. That Bundle is
 * used both for activity recreation (onSaveInstanceState and onRestoreInstanceState) and as the
 * result Intent that SaveGame returns with RESULT_OK before finishing, on back or quit. Intent
 * extras in onCreate choose between continuing, starting a new game, and applying speed,
 * difficulty, orientation and display flags.
 */
package gz.EuchreU;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class TableActivity extends Activity
{
    private TableView mView;
    private AdView ad;
    
    private int GameSpeed = 1;
    private boolean DebugMode = false;
    private int GameDificulty = 1;
    /**
     * Set at the start of onDestroy so the delayed banner load sees it and skips loading into a
     * destroyed AdView.
     */
    private boolean isBeingDestroyed = false;
    /**
     * Together with the LOADED key and a null saved state, limits StartGame to the first creation.
     */
    private boolean InitialLoad = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	Bundle extras = getIntent().getExtras();
    	
    	setContentView(R.layout.table);
    	LinearLayout ll = (LinearLayout)findViewById(R.id.llTable);
    	
    	mView = new TableView(getApplicationContext(), this);
    	
    	ad = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

    	// load the banner after a delay, unless the activity is already going away
    	new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Runs 15000 ms, or 15 seconds, after onCreate posts it.
				if(!isBeingDestroyed) ad.loadAd(new AdRequest());
				return false;
			}
		}).sendEmptyMessageDelayed(0, 15000);
    	
    	// The banner is added before the table view, so it is the first child of llTable.
    	ll.addView(ad);
    	ll.addView(mView);
    	
    	
    	if(extras != null)
    	{

    		// CONTINUE wins over NEW_GAME: when both are true, the game is loaded from the extras
    		// and no new game is started.
    		if(extras.containsKey("CONTINUE") && extras.getBoolean("CONTINUE") == true)
    		{
    			//load game

    			RestoreGame(extras);
    		}
    		else if (extras.containsKey("NEW_GAME") &&  extras.getBoolean("NEW_GAME") == true && extras.containsKey("LOADED") == false && InitialLoad == true
    				 && savedInstanceState == null)
    		{
    			//start game
    			mView.StartGame();
    			extras.putBoolean("LOADED", true);
    			InitialLoad = false;
    		}

    		// Runs after the load or start above. A bundle made by GetSaveBundle has GAMESPEED, so
    		// continuing from one also runs this block; it has no GOD, STD or ORIENTATION keys, so
    		// those read 0.
    		if(extras.containsKey("GAMESPEED"))
    		{
    			mView.GameSpeed = extras.getInt("GAMESPEED");
    			mView.Difficulty = extras.getInt("DIFFICULTY");
    			int debug = extras.getInt("DEBUG");
    			int std = extras.getInt("STD");
    			int godMode = extras.getInt("GOD");
    			int orientation = extras.getInt("ORIENTATION");
    			
    			// Any other value, including 0 from a missing key, gives landscape.
    			if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    			{
    				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    			}
    			else
    			{
    				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    			}
    			
    			// DEBUG can only turn card viewing on, never off.
    			if(debug == 1)
    			{
    				mView.blnViewCards = true;
    			}
    			
    			// God mode also forces card viewing on, whatever DEBUG says.
    			if(godMode == 1)
    			{
    				mView.blnDebugGUI = true;
    				mView.blnViewCards = true;
    			}
    			else
    			{
    				mView.blnDebugGUI = false;
    			}

    			if(std == 1)
    			{
    				mView.mblnSTD = true;
    			}
    			else
    			{
    				mView.mblnSTD = false;
    			}
    		}
    	}
    	else
    	{    		
    		mView.StartGame();
    	} 
    }
    
    @Override
    protected void onDestroy()
    {
    	// Must come before the AdView is destroyed so a pending load is skipped.
    	isBeingDestroyed = true;
    	ad.destroy();
    	super.onDestroy();
    	// The view is told to shut down only after the activity's own teardown.
    	mView.OnDestroy();
    }
    
    /**
     * Replaces the whole content with a bare TableView, so the llTable layout and its banner are
     * no longer shown.
     */
    private void NewGame()
    {
    	mView = new TableView(getApplicationContext(), this);
    	mView.GameSpeed = GameSpeed;
    	setContentView(mView);
    }
    
    @Override
    public void onBackPressed()
    {
    	// Back saves the game and finishes with a result instead of doing the default back
    	// handling.
    	SaveGame();
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
    	super.onRestoreInstanceState(savedInstanceState);
    	
    	// Runs after onCreate, so the loaded state overwrites whatever onCreate set up.
    	RestoreGame(savedInstanceState);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    	outState.putBoolean("LOADED", true);
    	
    	// outState is filled with the game fields before the superclass saves it.
    	super.onSaveInstanceState(GetSaveBundle(outState));
    }
  
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { 
        // Inflate the currently selected menu XML resource.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ingamemenu, menu);
        return true;
    } 

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
                case R.id.new_game:
                	// Delegates to the view's own NewGame; the table view and layout are kept.
                	mView.NewGame();
                    return true;
                case R.id.quit:
                	SaveGame();
                	return true;
                default:
                	return super.onOptionsItemSelected(item);
        }
    }	

    private void SaveGame()
    {
			Intent i = new Intent();
			// A fresh Bundle holds only the game keys, which the caller receives with RESULT_OK.
			i.replaceExtras(GetSaveBundle(new Bundle()));
			setResult(RESULT_OK, i);
			this.finish();
    }
    
    /**
     * Every key written here must match a key RestoreGame reads. Suits are stored through toString
     * and read back through Card.GetSuitsFromString.
     */
    private Bundle GetSaveBundle(Bundle outState)
    {
        outState.putIntegerArrayList("P1", mView.Player1);
        outState.putIntegerArrayList("P2", mView.Player2);
        outState.putIntegerArrayList("P3", mView.Player3);
        outState.putIntegerArrayList("P4", mView.Player4);
        outState.putIntegerArrayList("T1_SCORE_HISTORY", mView.RedScore);
        outState.putIntegerArrayList("T2_SCORE_HISTORY", mView.BlueScore);
        outState.putIntegerArrayList("CURRENT_TRICK", mView.currentTrick);
        outState.putInt("GAME_STATE", mView.mCurState);
        outState.putInt("HAND_STATE", mView.mHandState);
        outState.putInt("T1_TRICKS", mView.team1Tricks);
        outState.putInt("T2_TRICKS", mView.team2Tricks);
        outState.putInt("CURRENT_DEALER", mView.currentDealer);
        outState.putInt("WATING_ON_PLAYER", mView.waitingOnPlayer);
        outState.putInt("TURN_CARD", mView.turnCard);
        outState.putInt("TRICK_LEADER", mView.trickLeader);
        outState.putBoolean("WAITING_ON_HUMAN", mView.isWaitingOnHuman);
        outState.putBoolean("TRUMP_SET", mView.isTrumpSet);
        outState.putBoolean("T1_CALLED_UP", mView.Team1CalledUp);
        outState.putString("TRUMP_SUIT", mView.mTrump.toString());
        outState.putString("LEAD_SUIT", mView.mLeadSuit.toString());
        outState.putString("REMOVE_SUIT", mView.mRemoveSuit.toString());
        outState.putBoolean("ALONE", mView.mblnAlone);
        outState.putInt("ORDERED_TRUMP", mView.orderedTrump);
        outState.putInt("IGNORE_TRICK", mView.mintIgnoreTrick);
        outState.putInt("GAMESPEED", mView.GameSpeed);
        outState.putInt("DIFFICULTY", mView.Difficulty);
        outState.putInt("GAME_ID", mView.mGameID);
        outState.putInt("HAND_ID", mView.mCurrentHandID);
        
        // Only the god-mode flag is saved, as 1 or 0, under DEBUG.
        int debug = 0;
        if(mView.blnDebugGUI == true) debug =1;
        
        outState.putInt("DEBUG", debug);
        
        return outState;
    }
    
    
    
    private void RestoreGame(Bundle savedInstanceState)
    {
        mView.Player1 = savedInstanceState.getIntegerArrayList("P1");
        mView.Player2 = savedInstanceState.getIntegerArrayList("P2");
        mView.Player3 = savedInstanceState.getIntegerArrayList("P3");
        mView.Player4 = savedInstanceState.getIntegerArrayList("P4");
        mView.RedScore = savedInstanceState.getIntegerArrayList("T1_SCORE_HISTORY");
        mView.BlueScore = savedInstanceState.getIntegerArrayList("T2_SCORE_HISTORY");
        mView.currentTrick = savedInstanceState.getIntegerArrayList("CURRENT_TRICK");
        mView.mCurState = savedInstanceState.getInt("GAME_STATE");
        mView.mHandState = savedInstanceState.getInt("HAND_STATE");
        mView.team1Tricks = savedInstanceState.getInt("T1_TRICKS");
        mView.team2Tricks= savedInstanceState.getInt("T2_TRICKS");
        mView.currentDealer = savedInstanceState.getInt("CURRENT_DEALER");
        mView.waitingOnPlayer = savedInstanceState.getInt("WATING_ON_PLAYER");
        mView.turnCard = savedInstanceState.getInt("TURN_CARD");
        mView.trickLeader = savedInstanceState.getInt("TRICK_LEADER");
        mView.isWaitingOnHuman = savedInstanceState.getBoolean("WAITING_ON_HUMAN");
        mView.isTrumpSet= savedInstanceState.getBoolean("TRUMP_SET");
        mView.Team1CalledUp = savedInstanceState.getBoolean("T1_CALLED_UP");
        
        // A Card instance is made only to parse the three stored suit strings.
        Card card = new Card(this);
        mView.mTrump = card.GetSuitsFromString(savedInstanceState.getString("TRUMP_SUIT"));
        mView.mLeadSuit = card.GetSuitsFromString(savedInstanceState.getString("LEAD_SUIT"));
        mView.mRemoveSuit = card.GetSuitsFromString(savedInstanceState.getString("REMOVE_SUIT"));
        mView.mblnAlone = savedInstanceState.getBoolean("ALONE");
        mView.orderedTrump = savedInstanceState.getInt("ORDERED_TRUMP");
        mView.mintIgnoreTrick = savedInstanceState.getInt("IGNORE_TRICK");
        mView.GameSpeed = savedInstanceState.getInt("GAMESPEED");
        mView.Difficulty = savedInstanceState.getInt("DIFFICULTY");
        int debug = savedInstanceState.getInt("DEBUG");
        // A saved DEBUG of 1 turns the debug GUI on; 0 leaves it as it was.
        if(debug == 1) mView.blnDebugGUI = true;
        mView.mGameID = savedInstanceState.getInt("GAME_ID");
        mView.mCurrentHandID = savedInstanceState.getInt("HAND_ID");
        // Called last, after every field is set, so the view resumes from the full loaded state.
        mView.ResumeGame();
    }
}
