/*
 * Builds the main menu activity and checks which buttons are enabled, that Continue is disabled,
 * and the version label.
 */
package gz.EuchreU;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void menuOpensWithItsButtonsContinueDisabledAndTheVersion() {
        EuchreActivity menu = Robolectric.buildActivity(EuchreActivity.class).setup().get();

        for (int id : new int[] {R.id.newgame, R.id.options, R.id.btnStats, R.id.close})
            assertTrue(((Button) menu.findViewById(id)).isEnabled());
        assertFalse(((Button) menu.findViewById(R.id.continuegame)).isEnabled());
        String version = ((TextView) menu.findViewById(R.id.txtVersion)).getText().toString();
        // The pattern requires exactly five spaces between the word and the number.
        assertTrue(version, version.matches("Version     1\\.0"));
    }
}
