/*
 * Checks the saved-games list opened from the main screen: its order, its row contents, its
 * behaviour with an unreadable SavedGames.Dat, and reopening a game from it. Games are saved
 * through GameActivity's save dialog, so the list shows what that dialog wrote.
 */
package cyvevik.shelem;

import static cyvevik.shelem.GamePlay.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesActivityTest {

    /**
     * A fresh screen is opened for each check, so the list is read from the file again.
     */
    private static SavedGamesActivity openFromMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.main_activity_LoadGame).performClick();
        return GamePlay.start(SavedGamesActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static ListView list(SavedGamesActivity activity) {
        return (ListView) activity.findViewById(R.id.saved_game_activity_LstVwGames);
    }

    @Test
    public void listsSavedGamesNewestFirst() {
        // Nothing has been saved yet in this test, so the list starts empty.
        assertEquals(0, list(openFromMain()).getAdapter().getCount());

        GamePlay.save(GamePlay.newGame("A", "B", "C", "D"), "old");
        GameActivity newer = GamePlay.newGame("E", "F", "G", "H");
        GamePlay.addRound(newer, R.id.add_round_Player1, 120);
        GamePlay.achieve(newer, 0, 130);
        // "new" is saved after "old".
        GamePlay.save(newer, "new");

        ListView games = list(openFromMain());
        assertEquals(2, games.getAdapter().getCount());
        // The most recent save is row 0.
        View row = games.getAdapter().getView(0, null, games);
        // The description is followed by the save date in MM/dd/yy form.
        assertEquals("new(" + DateFormat.format("MM/dd/yy", new Date()) + ")", text(row, R.id.saved_game_item_txvDate));
        assertEquals("E & F", text(row, R.id.saved_game_itemTxvTeam1));
        assertEquals("G & H", text(row, R.id.saved_game_itemTxvTeam2));
        assertEquals("130", text(row, R.id.saved_game_item_TxvTeam1Score));
        // Player 1 bid 120 and made 130, so the row shows 130 : 35.
        assertEquals("35", text(row, R.id.saved_game_item_TxvTeam2Score));
    }

    @Test
    public void unreadableSavedFileListsNoGamesAndIsClosed() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The saved-games file now holds text that cannot be read as saved games.
        GamePlay.corrupt(main, "SavedGames.Dat");
        int openFiles = GamePlay.openFiles();
        SavedGamesActivity saved = GamePlay.start(SavedGamesActivity.class,
                new Intent(main, SavedGamesActivity.class));

        // The open-file count is unchanged after loading, so the failed read closed its file; the
        // list is then empty.
        assertEquals(openFiles, GamePlay.openFiles());
        assertEquals(0, list(saved).getAdapter().getCount());
    }

    @Test
    public void tappingAGameReopensIt() {
        GameActivity game = GamePlay.newGame("A", "B", "C", "D");
        GamePlay.addRound(game, R.id.add_round_Player3, 120);
        GamePlay.achieve(game, 0, 140);
        GamePlay.save(game, "saved");

        SavedGamesActivity saved = openFromMain();
        ListView games = list(saved);
        // Tapping row 0 starts GameActivity with that saved game.
        games.performItemClick(games.getAdapter().getView(0, null, games), 0, 0);
        GameActivity reopened = GamePlay.start(GameActivity.class, shadowOf(saved).getNextStartedActivity());

        assertEquals("A", text(reopened, R.id.game_activity_txvPlayer1));
        assertEquals(1, ((ListView) reopened.findViewById(R.id.game_activity_lvRounds)).getAdapter().getCount());
        // Player 3 (team 2) made 140 on a 120 bid, so team 1 gets 165 - 140 = 25, and the one
        // round is restored along with the score.
        assertEquals("25 : 140", text(reopened, R.id.game_activity_txvResult));
    }
}
