/*
 * Checks the results, share and performance screens, each opened from the game menu on a game
 * played through GamePlay. The results screen ranks the teams by total and shows their names, the
 * date and the round count. Share writes a PNG of the results layout to the external cache and
 * offers it through a chooser.
 */
package cyvevik.shelem;

import static cyvevik.shelem.GamePlay.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.format.DateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    /** Team 1 bids and makes 120 (120 : 45), team 2 makes a shelem (0 : 330). */
    private static GameActivity playedGame() {
        // Round 1 gives 120 : 45. Round 2 is a shelem by player 3 and gives 0 : 2 * 165 = 330, so
        // the game ends 120 : 375.
        GameActivity game = GamePlay.newGame("A", "B", "C", "D");
        GamePlay.addRound(game, R.id.add_round_Player1, 100);
        GamePlay.achieve(game, 0, 120);
        GamePlay.addRound(game, R.id.add_round_Player3, 120);
        // 165 is the max score, so this bid is a shelem.
        GamePlay.achieve(game, 1, 165);
        return game;
    }

    private static ResultsActivity openResults(GameActivity game) {
        shadowOf(game).clickMenuItem(R.id.action_ViewResults);
        return GamePlay.start(ResultsActivity.class, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void resultsShowWinnerLoserDateAndRounds() {
        ResultsActivity results = openResults(playedGame());

        assertEquals("C & D", text(results, R.id.result_TxvWinningTeam));
        // C & D get 45 + 330 = 375, while A & B keep 120 + 0.
        assertEquals("375", text(results, R.id.results_TxvWinningTeamScore));
        assertEquals("A & B", text(results, R.id.results_TxvLostTeam));
        assertEquals("120", text(results, R.id.results_TxvLostTeamScore));
        assertEquals("Game Played On: " + DateFormat.format("dd/MM/yyyy", new Date()),
                text(results, R.id.results_TxvDescription));
        // Only round 2 reached the max score, so one shelem is counted.
        assertEquals("2 rounds(1 Shelem(s))", text(results, R.id.results_TxvDescription2));
    }

    @Test
    public void tieShowsTeamOneAsWinner() {
        // A new game stands at 0 : 0; on a tie, team 1 is shown as the winner.
        ResultsActivity results = openResults(GamePlay.newGame("A", "B", "C", "D"));

        assertEquals("A & B", text(results, R.id.result_TxvWinningTeam));
        assertEquals("C & D", text(results, R.id.results_TxvLostTeam));
    }

    @Test
    public void shareSendsAPngOfTheResults() {
        ResultsActivity results = openResults(playedGame());
        results.findViewById(R.id.results_BtnShare).performClick();

        File png = new File(results.getExternalCacheDir(), "Screenshot.png");
        Bitmap shot = BitmapFactory.decodeFile(png.getPath());
        // The saved bitmap has the width of the results layout, so it is a capture of that view.
        assertEquals(results.findViewById(R.id.result_mainLayout).getWidth(), shot.getWidth());
        Intent chooser = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent itself is wrapped inside the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void performanceCreditsEachClaimant() {
        GameActivity game = playedGame();
        shadowOf(game).clickMenuItem(R.id.action_Performance);
        PerformanceActivity performance = GamePlay.start(PerformanceActivity.class,
                shadowOf(game).getNextStartedActivity());

        assertEquals("A", text(performance, R.id.performance_Player1));
        // Each player is credited with their team's score from the rounds they claimed: A claimed
        // round 1 (120) and C claimed the shelem (330), while B and D claimed none.
        assertEquals("120", text(performance, R.id.performance_Player1Score));
        assertEquals("0", text(performance, R.id.performance_Player2Score));
        assertEquals("330", text(performance, R.id.performance_Player3Score));
        assertEquals("0", text(performance, R.id.performance_Player4Score));
    }
}
