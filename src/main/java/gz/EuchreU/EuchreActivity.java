/*
 * Main menu screen that keeps the game settings and the last returned game state, and launches the
 * options, table and stats screens for a result. Settings go out as Bundle extras with booleans
 * encoded as 1 or 0. The options screen sends them back under "SPEED" rather than "GAMESPEED", and
 * onActivityResult copies them into the fields. A table result with RESULT_OK stores its extras
 * and enables Continue, which replays that bundle into a new table launch; any other table result
 * disables Continue. A helper also fetches a URL body as a string over HTTP.
 */
package gz.EuchreU;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class EuchreActivity extends Activity{
	private Button btnNew;
	private Button btnContinue;
	private Button btnNewHD;
	private Button btnStats;
	private Button btnOptions;
	private Button btnClose;
	/**
	 * Sent as is; OptionsActivity multiplies it by 10 for its seek bar and returns a value of at
	 * least 1.
	 */
	private int _GameSpeed = 10;
	private int _GameDificulty = 10;
	private boolean _isDebugMode = false;
	/**
	 * Set only from a table result with RESULT_OK; Continue passes this same bundle, after
	 * StartGame adds flags to it, to the next table launch.
	 */
	private Bundle _bGameState;
	private boolean _isSTD = true;
	/**
	 * An ActivityInfo orientation constant forwarded to both the options and table screens.
	 */
	private int _Orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	
	/**
	 * Kept as fields so their extras can be replaced on each launch; intentStats and intentTable
	 * are rebuilt in the Stats and New click handlers, while intentNewTable is used with request
	 * code 2.
	 */
	Intent intentOptions = new Intent(Intent.ACTION_VIEW);
	Intent intentTable = new Intent(Intent.ACTION_VIEW);
	Intent intentNewTable = new Intent(Intent.ACTION_VIEW);
	Intent intentStats = new Intent(Intent.ACTION_VIEW);
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        intentOptions.setClassName(this, OptionsActivity.class.getName());
        intentTable.setClassName(this, TableActivity.class.getName());
        intentNewTable.setClassName(this, TableActivity.class.getName());
        
        setContentView(R.layout.main);
        final Context context = this;
         btnStats = (Button)findViewById(R.id.btnStats);
        btnStats.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// A fresh intent on each click, launched with request code 4, which
            	// onActivityResult has no case for.
            	intentStats = new Intent(Intent.ACTION_VIEW);
                intentStats.setClassName(context, StatsActivity.class.getName());    
            	OpenStatsPage();
            }
        });

        btnClose = (Button)findViewById(R.id.close);
        btnClose.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {            	
               	// System.exit ends the process.
               	System.exit(0);
               	finish();
            }
        });
        
        btnOptions = (Button)findViewById(R.id.options);
        btnOptions.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	OpenOptionsMenu();
            }
        });

        btnNew = (Button)findViewById(R.id.newgame);
        btnNew.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// A fresh intent and an empty bundle, so no extras from a continued game carry
            	// over.
            	intentTable = new Intent(Intent.ACTION_VIEW);
                intentTable.setClassName(context, TableActivity.class.getName()); 
                StartGame(new Bundle(),false);
            }
        });
        
        btnContinue = (Button)findViewById(R.id.continuegame);
        btnContinue.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// Reuses the stored state bundle, to which StartGame then adds flags and settings.
            	StartGame(_bGameState,true);
            }
        });
        
        final TextView txtVersion = (TextView)findViewById(R.id.txtVersion);
        try {
        	// Appends five spaces and the package versionName to the label's existing layout text;
        	// if the package is not found, the label keeps its text.
        	String currentVersion = txtVersion.getText()+"     " +
        			getPackageManager()
        	                .getPackageInfo(getPackageName(), 0).versionName;
        	txtVersion.setText(currentVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }
    /**
     * Performs a blocking GET and returns the body with its lines joined without newline
     * separators. A non-200 status or any exception is only logged, so the caller gets an empty
     * string or, if reading failed partway, the lines read so far.
     */
    public String readJSONFeed(String URL) {
        StringBuilder stringBuilder = new StringBuilder();
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(URL);
        try {
          HttpResponse response = httpClient.execute(httpGet);
          StatusLine statusLine = response.getStatusLine();
          int statusCode = statusLine.getStatusCode();
          if (statusCode == 200) {
            HttpEntity entity = response.getEntity();
            InputStream inputStream = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
              stringBuilder.append(line);
            }
            inputStream.close();
          } else {
            Log.d("JSON", "Failed to download file");
          }
        } catch (Exception e) {
          Log.d("readJSONFeed", String.valueOf(e.getLocalizedMessage()));
        }
        return stringBuilder.toString();
      }
    private void OpenStatsPage(){
        startActivityForResult(intentStats,4);
    }
    private void OpenOptionsMenu(){
        // A new bundle replaces all previous extras on the reused intent; request code 0 routes
        // the reply to the options branch of onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putInt("GAMESPEED", _GameSpeed);
        bundle.putInt("DIFFICULTY", _GameDificulty);
        bundle.putInt("ORIENTATION", _Orientation);
        int debug = 0;
        int std = 0;
        if (_isDebugMode) {debug = 1;}
        bundle.putInt("DEBUG", debug);
        if (_isSTD) {std = 1;}
        bundle.putInt("STD", std);
        intentOptions.replaceExtras(bundle);
        startActivityForResult(intentOptions,0);
    }
    /**
     * Marks the bundle with CONTINUE or NEW_GAME, then overwrites the settings keys so a continued
     * state always runs with the current settings. GOD is always sent as 0.
     */
    private void StartGame(Bundle bundle ,boolean pContinue){
    	if (pContinue){
    		bundle.putBoolean("CONTINUE", pContinue);
    	}
    	else{
    		bundle.putBoolean("NEW_GAME", true);
    	}
        bundle.putInt("GAMESPEED", _GameSpeed);
        bundle.putInt("DIFFICULTY", _GameDificulty);
        int debug = 0;
        int std = 0;
        int godMode = 0;
        if (_isDebugMode) {debug = 1;}
        bundle.putInt("DEBUG", debug);
        if (_isSTD) {std = 1;}
        bundle.putInt("STD", std);
        bundle.putInt("GOD", godMode);
        bundle.putInt("ORIENTATION", _Orientation);
        intentTable.replaceExtras(bundle);
        startActivityForResult(intentTable,1);
    }
    private void StartHDGame(){
        // Request code 2 is handled exactly like code 1 in onActivityResult.
        startActivityForResult(intentNewTable,2);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	Bundle bundle;
        switch (requestCode){
            case 0: //Options
                // Only a reply carrying "SPEED" updates the settings; otherwise they stay
                // unchanged.
                bundle = data.getExtras();
                if (bundle != null)
                {
	                if (bundle.containsKey("SPEED"))
	                {
		                _GameSpeed = bundle.getInt("SPEED");
		                _Orientation = bundle.getInt("ORIENTATION");
	                	_GameDificulty = bundle.getInt("DIFFICULTY");
	                	
	                	int debug = bundle.getInt("DEBUG");
	                	// Any value other than 1 turns the mode off.
	                	if (debug == 1) {_isDebugMode = true;}
	                	else{ _isDebugMode = false;}
	                	int std = bundle.getInt("STD");
	                	if (std == 1) {_isSTD = true;}
	                	else{ _isSTD = false;}
	                }
                }
                break;
            case 1:
            case 2:
                switch (resultCode)
                {
            	 	case RESULT_OK:
            			// The returned extras become the state for the next Continue press.
            			_bGameState = data.getExtras();
            			btnContinue.setEnabled(true);
                		break;
            	 	default:
            	 		btnContinue.setEnabled(false);
            	 		break;
                }	
                break;
        }//end switch
    
    }//end on activity result

}
