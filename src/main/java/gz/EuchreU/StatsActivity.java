/*
 * Shows play statistics: it reads seven counts from EuchreSQLHelper and writes each into its own
 * TextView of the stats layout as a decimal string.
 */
package gz.EuchreU;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import gz.EuchreU.Data.EuchreSQLHelper;

public class StatsActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.stats);
        
		TextView txt = (TextView)findViewById(R.id.txtGamesPlayed);
		TextView txtComplete = (TextView)findViewById(R.id.txtGamesComplete);
		TextView txtWon = (TextView)findViewById(R.id.txtGamesWon);
		TextView txtLost = (TextView)findViewById(R.id.txtGamesLost);
		TextView txtDelt = (TextView)findViewById(R.id.txtHandsDelt);
		TextView txtDeltBy = (TextView)findViewById(R.id.txtHandsDeltByPlayer);
		TextView txtTurnPass = (TextView)findViewById(R.id.txtTurnCardPassed);
		// Each count below comes from its own helper call, made once here in onCreate, so the
		// screen shows the counts as they were when the activity was created.
		EuchreSQLHelper sql = new EuchreSQLHelper(this);
		
		int games = sql.GetGameCount();
		int comp = sql.GetGameCompleteCount();
		int won = sql.GetGameWonCount();
		int lost = sql.GetGameLostCount();
		int delt = sql.GetHandsDeltCount();
		int deltby = sql.GetHandsDeltByMeCount();
		int turnPass = sql.GetTurnCardsPassed();
		
		// Appending an empty string turns the int into its decimal text, so setText gets a string
		// rather than an int.
		txt.setText(games + "");
		txtComplete.setText(comp + "");
		txtWon.setText(won + "");
		txtLost.setText(lost + "");
		txtDelt.setText(delt + "");
		txtDeltBy.setText(deltby + "");
		txtTurnPass.setText(turnPass + "");
    }
}
