/*
 * Checks the start screen: that the manifest's launcher entry is MainActivity, and that each
 * button opens its screen. It also checks how "last game" behaves with no temp file, with an
 * unreadable one and with one written by a played game. In the last case GameActivity's temp file
 * links two activities in one test, so the main screen resumes exactly what the game screen saved.
 */
package cyvevik.shelem;

import static cyvevik.shelem.GamePlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * New game, last game, load game and about; each must be visible at launch.
     */
    private static final int[] BUTTONS = {R.id.main_activity_imgBtnGame,
            R.id.main_activity_imgBtnLastGame, R.id.main_activity_LoadGame, R.id.main_activity_About};

    /** The README's start command: the launcher activity that the manifest names. */
    @Test
    public void startsFromLauncher() throws Exception {
        // The launch intent is resolved through the package manager, so a different launcher entry
        // in the manifest makes this test fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cyvevik.shelem");
        // The class named in the intent is loaded by name rather than assumed to be MainActivity.
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();

        assertTrue(main instanceof MainActivity);
        for (int id : BUTTONS)
            assertTrue(main.findViewById(id).isShown());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(AddPlayerActivity.class.getName(), clickAndGetStarted(main, R.id.main_activity_imgBtnGame));
        assertEquals(SavedGamesActivity.class.getName(), clickAndGetStarted(main, R.id.main_activity_LoadGame));
        assertEquals(AboutActivity.class.getName(), clickAndGetStarted(main, R.id.main_activity_About));

        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // The about screen must show this line exactly once.
        about.getWindow().getDecorView().findViewsWithText(found, "Keeps the score of Shelem games.",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void lastGameWithoutReadableTempFileToastsAndOpensNothing() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // No game has been played in this test, so no temp file exists yet.
        main.findViewById(R.id.main_activity_imgBtnLastGame).performClick();

        assertEquals("No Game Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Now a temp file exists, but it holds text that is not a game.
        GamePlay.corrupt(main, GameActivity.getTempGameName(main));
        // The open-file count is taken before the click and compared after it, to show that the
        // failed read closed its file.
        int openFiles = GamePlay.openFiles();
        main.findViewById(R.id.main_activity_imgBtnLastGame).performClick();

        assertEquals(openFiles, GamePlay.openFiles());
        assertEquals("No Game Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lastGameResumesThePlayedGame() {
        GameActivity played = GamePlay.newGame("A", "B", "C", "D");
        GamePlay.addRound(played, R.id.add_round_Player3, 120);
        // Player 3 (team 2) bid 120 and made 125, so team 2 gets 125 and team 1 gets 165 - 125 =
        // 40.
        GamePlay.achieve(played, 0, 125);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.main_activity_imgBtnLastGame).performClick();
        GameActivity resumed = GamePlay.start(GameActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals("C", text(resumed, R.id.game_activity_txvPlayer3));
        // Team 1's total is printed first.
        assertEquals("40 : 125", text(resumed, R.id.game_activity_txvResult));
    }

    private static String clickAndGetStarted(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // If the click started no activity, getNextStartedActivity gives null and this line
        // throws, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
