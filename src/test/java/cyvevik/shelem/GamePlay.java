/*
 * Plays the app's screens under Robolectric the way a user would, so the tests can be written as
 * game steps. Screens are chained by taking the intent an activity just started from its shadow
 * and building the next activity from that intent. Results from AddRoundActivity are passed back
 * to GameActivity by hand. Dialogs are answered by pressing their positive button and then
 * draining the main looper. Scores go into pickers as indexes, computed as (score - 10) / 5.
 */
package cyvevik.shelem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: plays a game through the app's own screens, the way a user taps them.
 */
final class GamePlay {

    /**
     * The four name boxes in order, so names[i] goes to player i + 1.
     */
    static final int[] NAME_FIELDS = {R.id.add_players_edtPlayer1, R.id.add_players_edtPlayer2,
            R.id.add_players_edtPlayer3, R.id.add_players_edtPlayer4};

    /** Fills in the define-players screen and presses start; returns that screen. */
    static AddPlayerActivity definePlayers(String... names) {
        // At least four names are needed; with fewer, names[i] throws
        // ArrayIndexOutOfBoundsException.
        AddPlayerActivity add = Robolectric.setupActivity(AddPlayerActivity.class);
        for (int i = 0; i < 4; i++)
            ((EditText) add.findViewById(NAME_FIELDS[i])).setText(names[i]);
        add.findViewById(R.id.add_player_imgBtnStartGame).performClick();
        return add;
    }

    /** Replaces an app file with bytes that hold no saved game. */
    static void corrupt(Context context, String name) throws IOException {
        // MODE_PRIVATE overwrites any existing file of that name, so the app then finds text that
        // it cannot read as its data.
        FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        out.write("not a game".getBytes());
        out.close();
    }

    /** The file descriptors this process holds open, to see that a read closes its file. */
    static int openFiles() {
        // Counts the entries under /proc/self/fd, which Linux provides; comparing the count before
        // and after an action shows whether that action left a file open.
        return new File("/proc/self/fd").list().length;
    }

    static GameActivity newGame(String... names) {
        // The game screen is built from the intent that AddPlayerActivity started, so it carries
        // the names entered there.
        return start(GameActivity.class, shadowOf(definePlayers(names)).getNextStartedActivity());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and clickable.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static AddRoundActivity openAddRound(GameActivity game) {
        game.findViewById(R.id.game_activity_btnNewRound).performClick();
        // The started intent is used unchanged, so the result sent back later can be matched to
        // this request.
        return start(AddRoundActivity.class, shadowOf(game).getNextStartedActivity());
    }

    /** Adds a round claimed by the player whose radio button has the given id. */
    static void addRound(GameActivity game, int playerButton, int claim) {
        AddRoundActivity add = openAddRound(game);
        // Selects the claimant, then sets the claim picker by index: 130 becomes (130 - 10) / 5 =
        // 24, and a claim that is not a multiple of 5 is rounded down by the integer division.
        add.findViewById(playerButton).performClick();
        ((NumberPicker) add.findViewById(R.id.add_round_npClaimedScore)).setValue((claim - 10) / 5);
        add.findViewById(R.id.add_round_btnStart).performClick();
        ShadowActivity round = shadowOf(add);
        // Robolectric does not deliver the result on its own; receiveResult hands
        // AddRoundActivity's result code and data to GameActivity for the request that started
        // this intent.
        shadowOf(game).receiveResult(add.getIntent(),
                round.getResultCode(), round.getResultIntent());
    }

    static View roundRow(GameActivity game, int position) {
        ListView rounds = (ListView) game.findViewById(R.id.game_activity_lvRounds);
        // A null convertView makes the adapter inflate a fresh row from the current data, whatever
        // the ListView has laid out.
        return rounds.getAdapter().getView(position, null, rounds);
    }

    /**
     * The position is passed as the item id as well.
     */
    static void tapRound(GameActivity game, int position) {
        ((ListView) game.findViewById(R.id.game_activity_lvRounds))
                .performItemClick(roundRow(game, position), position, position);
    }

    static void achieve(GameActivity game, int position, int score) {
        tapRound(game, position);
        // The tap opens an AlertDialog whose content view is a NumberPicker; it uses the same
        // index formula as addRound.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue((score - 10) / 5);
        clickOk(dialog);
    }

    static void save(GameActivity game, String description) {
        shadowOf(game).clickMenuItem(R.id.action_SaveGame);
        // The menu item opens a dialog whose view is an EditText for the description.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(description);
        clickOk(dialog);
    }

    static void clickOk(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so saves and list updates finish
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Activity form searches the whole screen; the View form below searches a single list row.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
