/*
 * Checks that PlayerAdapter shows each player's name and "Team:n" in a row, and that a row's
 * remove button reports back to the host. The adapter's host must be both a themed Context that
 * can inflate rows and the IRemovePlayer callback, so Host fills both roles.
 */
package cyvevik.shelem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cyvevik.shelem.Models.PlayerAdapter;
import cyvevik.shelem.Models.PlayerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerAdapterTest {

    /** The hosting screen that PlayerAdapter's caller hands in. */
    static class Host extends ContextThemeWrapper implements PlayerAdapter.IRemovePlayer {
        PlayerModel removed;
        /**
         * -1 means that no removal has been reported yet.
         */
        int position = -1;

        Host() {
            // The app theme is applied so that the row layout inflates with the app's styles.
            super(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        }

        @Override
        public void RemovePlayer(PlayerModel player, int position) {
            removed = player;
            this.position = position;
        }
    }

    @Test
    public void rowsShowPlayersAndRemoveHandsThemToTheHost() {
        Host host = new Host();
        PlayerModel second = new PlayerModel("B", 2);
        PlayerAdapter adapter = new PlayerAdapter(host, new ArrayList<>(Arrays.asList(new PlayerModel("A", 1), second)));
        // Rows are inflated against a real ListView parent.
        ListView parent = new ListView(host);

        View first = adapter.getView(0, null, parent);
        assertEquals("A", ((TextView) first.findViewById(R.id.player_model_layout_txvName)).getText().toString());
        assertEquals("Team:1", ((TextView) first.findViewById(R.id.player_model_layout_txvTeam)).getText().toString());

        View row = adapter.getView(1, null, parent);
        assertEquals("Team:2", ((TextView) row.findViewById(R.id.player_model_layout_txvTeam)).getText().toString());
        // Removing the second row must pass back that same PlayerModel, with position 1.
        row.findViewById(R.id.player_model_layout_btnRemove).performClick();
        assertSame(second, host.removed);
        assertEquals(1, host.position);
    }
}
