/*
 * Settings screen that fills its controls from the extras it was started with, and on the Previous
 * button or Back reads them into a result Intent and finishes. Values go back as ints, with
 * booleans as 1 or 0, under "SPEED" rather than the incoming "GAMESPEED" key. The STD choice is
 * also pushed straight to GameStates. A label shows the current game state and player taken from
 * GameStates.
 */
package gz.EuchreU;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import gz.EuchreU.Constants.GameStates;

public class OptionsActivity extends Activity{

	/** Called when the activity is first created. */
	   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle b = getIntent().getExtras();
        setContentView(R.layout.options);
        SeekBar skSpeed;
        CheckBox rbDebug;
        CheckBox rbLand;
        CheckBox chkStick;
        int speed;
        int debug;
        int difficulty;
        int land;
        if (b != null)
        {
        	 // Controls are filled only when the extras contain GAMESPEED; otherwise they keep
        	 // their layout defaults. Speed is scaled by 10 onto the seek bar, e.g. 10 becomes
        	 // 100.
        	 if (b.containsKey("GAMESPEED")){
        	 skSpeed = (SeekBar) findViewById(R.id.skspeed);
        	 rbDebug = (CheckBox) findViewById(R.id.chkdebug);
        	 rbLand = (CheckBox) findViewById(R.id.chkLandscape);
        	 chkStick = (CheckBox) findViewById(R.id.chkSTD);
        	 speed = b.getInt("GAMESPEED") * 10;
        	 difficulty = b.getInt("DIFFICULTY") * 10;
        	 skSpeed.setIndeterminate(false);
        	 skSpeed.setProgress(speed);
        	 chkStick.setChecked(b.getInt("STD") == 1);
        	 debug = b.getInt("DEBUG");
        	 land = b.getInt("ORIENTATION");
        	 // Checkboxes are only ever checked here, never cleared, so layout defaults remain for
        	 // false values.
        	 if (land == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){rbLand.setChecked(true);}
        	 if (debug == 1){rbDebug.setChecked(true);}
        	 }
        	}
        Button prev = (Button) findViewById(R.id.previous);
        
        prev.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	SaveOptions();
            }
        });
        
     	TextView txt = (TextView)findViewById(R.id.txtState);

     	txt.setText(GameStates.getCurrentGameState() + " - " + GameStates.getCurrentPlayer());
        
    }
    @Override
    public void onBackPressed() {
    	// Replaces the default Back handling, so leaving this way also saves and returns
    	// RESULT_OK.
    	SaveOptions();
    }
    private void SaveOptions(){
    	
     	SeekBar skSpeed = (SeekBar) findViewById(R.id.skspeed);
    	int pctSpeed = skSpeed.getProgress();
    	CheckBox rbDebug = (CheckBox) findViewById(R.id.chkdebug);
    	CheckBox rbLand = (CheckBox) findViewById(R.id.chkLandscape);
    	// Integer division undoes the x10 scaling; e.g. progress 47 gives 4, and anything below 10
    	// gives 0, which is raised to 1.
    	int speed = pctSpeed/10;
    	if (speed<1) { speed = 1;}
    	
    	// Difficulty is always returned as 1.
    	int difficulty = 1;
    	if (difficulty<1) { difficulty = 1;}
    	
    	int debug = 0;
    	if (rbDebug.isChecked())
    	{
    		debug = 1;
    	}
    	int orient = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    	if (rbLand.isChecked())
    	{
    		orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    	}
    	
    	CheckBox chkStick = (CheckBox) findViewById(R.id.chkSTD);
    	int std = 0;
    	if (chkStick.isChecked())
    	{
    		std = 1;
    	}
    	// Written to GameStates right away, separate from the result that the caller copies.
    	GameStates.setSTD(chkStick.isChecked());
    	
    	Intent intent = new Intent();
    	intent.putExtra("SPEED", speed);
    	intent.putExtra("DIFFICULTY",difficulty);
    	intent.putExtra("DEBUG", debug);
    	intent.putExtra("STD", std);
    	intent.putExtra("ORIENTATION", orient);
    	setResult(RESULT_OK, intent);
    	finish();
    	
    }
}
