/*
 * Drives the game screen through GamePlay, which taps the same buttons, pickers and dialogs a user
 * would, then reads labels, list rows and the TempGame.Dat file that GameActivity writes. Each
 * test starts a fresh four-player game with a max score of 165, where the results screen pairs
 * players 1 and 2 against 3 and 4. A met bid gives the bidder's team what it achieved and gives
 * the other team 165 minus that. A missed bid costs the bidder's team its bid.
 */
package cyvevik.shelem;

import static cyvevik.shelem.GamePlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import cyvevik.shelem.Models.GameModel;
import cyvevik.shelem.Models.SavedGamesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void newGameShowsTheNamesAndMaxScore() {
        GameActivity game = GamePlay.newGame("A", "B", "C", "D");

        assertEquals("A", text(game, R.id.game_activity_txvPlayer1));
        assertEquals("B", text(game, R.id.game_activity_txvPlayer2));
        assertEquals("C", text(game, R.id.game_activity_txvPlayer3));
        assertEquals("D", text(game, R.id.game_activity_txvPlayer4));
        // MaxScore is the number of points shared in each round, so a met bid of 130 leaves 35 for
        // the other team.
        assertEquals(165, game.mModel.MaxScore);
    }

    @Test
    public void emptyNameStartsNoGame() {
        // An empty second name must block the start: the toast appears, and AddPlayerActivity
        // starts no activity.
        AddPlayerActivity add = GamePlay.definePlayers("A", "", "C", "D");

        assertEquals("Please insert all player names", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void newRoundReturnsClaimantAndClaim() {
        GameActivity game = GamePlay.newGame("A", "B", "C", "D");
        AddRoundActivity add = GamePlay.openAddRound(game);
        assertEquals("D", ((RadioButton) add.findViewById(R.id.add_round_Player4)).getText().toString());
        NumberPicker picker = (NumberPicker) add.findViewById(R.id.add_round_npClaimedScore);
        // The picker's value is an index and not a score, so the shown claim is read through its
        // displayed values; it opens on 120.
        assertEquals("120", picker.getDisplayedValues()[picker.getValue()]);

        // Player 4 claims 130, which GamePlay sets as picker index (130 - 10) / 5 = 24.
        GamePlay.addRound(game, R.id.add_round_Player4, 130);

        View row = GamePlay.roundRow(game, 0);
        assertEquals("D", text(row, R.id.game_round_txvClaimedPlayerName));
        assertEquals("130", text(row, R.id.game_round_txvClaimedScore));
        // A round with no achieved score yet keeps the dotted background;
        // achievedScoreFinishesTheRound shows that it is cleared once the round is scored.
        assertEquals(R.drawable.bg_dot, shadowOf(row.getBackground()).getCreatedFromResId());
        // The new round is also written to the temp file straight away, not only shown in the
        // list.
        assertEquals(130, GameModel.Load(game, "TempGame.Dat").Rounds.get(0).ClaimedScore);
    }

    @Test
    public void startWithoutClaimantReturnsNothing() {
        AddRoundActivity add = GamePlay.openAddRound(GamePlay.newGame("A", "B", "C", "D"));
        // Start is pressed before any claimant radio button is chosen.
        add.findViewById(R.id.add_round_btnStart).performClick();

        assertEquals("Please select which player claimed the round.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The screen stays open and sets no result, so GameActivity would get nothing back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
    }

    @Test
    public void newRoundWaitsForTheLastResult() {
        GameActivity game = GamePlay.newGame("A", "B", "C", "D");
        GamePlay.addRound(game, R.id.add_round_Player1, 120);
        // Round 1 has a claim but no achieved score, so a second round is refused.
        game.findViewById(R.id.game_activity_btnNewRound).performClick();

        assertEquals("You have not set the last rounds results yet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void achievedScoreFinishesTheRound() {
        GameActivity game = GamePlay.newGame("A", "B", "C", "D");
        GamePlay.addRound(game, R.id.add_round_Player1, 120);
        // Player 1 (team 1) bid 120 and achieved 130, so team 1 scores 130 and team 2 gets 165 -
        // 130 = 35.
        GamePlay.achieve(game, 0, 130);

        View row = GamePlay.roundRow(game, 0);
        assertEquals("130", text(row, R.id.game_round_txvTeam1Scrore));
        assertEquals("35", text(row, R.id.game_round_txvTeam2Scrore));
        // A finished row's background becomes a ColorDrawable of color 0 in place of the dot.
        assertEquals(0, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals("130 : 35", text(game, R.id.game_activity_txvResult));
        assertEquals(130, GameModel.Load(game, "TempGame.Dat").Rounds.get(0).AchievedScore);

        // Tapping a finished round opens no score dialog and only shows the toast.
        GamePlay.tapRound(game, 0);
        assertEquals("The round is already over.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeLastRoundAfterConfirm() {
        GameActivity game = GamePlay.newGame("A", "B", "C", "D");
        GamePlay.addRound(game, R.id.add_round_Player1, 120);
        GamePlay.achieve(game, 0, 130);
        GamePlay.addRound(game, R.id.add_round_Player3, 120);
        // Player 3 (team 2) bid 120 but made 100, so team 2 loses 120 and team 1 gains 65; the
        // totals are 195 : -85 before the removal.
        GamePlay.achieve(game, 1, 100);

        shadowOf(game).clickMenuItem(R.id.action_RemoveLastRound);
        // The removal waits for OK in the confirm dialog.
        GamePlay.clickOk(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals(1, ((ListView) game.findViewById(R.id.game_activity_lvRounds)).getAdapter().getCount());
        // The totals fall back to round 1 alone, so removing a round also recomputes the result.
        assertEquals("130 : 35", text(game, R.id.game_activity_txvResult));
    }

    @Test
    public void savingAgainReplacesTheEarlierCopy() {
        GameActivity first = GamePlay.newGame("A", "B", "C", "D");
        GamePlay.save(first, "first");
        GamePlay.save(GamePlay.newGame("E", "F", "G", "H"), "second");
        // The first game is saved a second time, under a new description.
        GamePlay.save(first, "first again");

        SavedGamesModel saved = SavedGamesModel.Load(first, "SavedGames.Dat");
        // The list holds two entries, not three: the re-save replaced the earlier copy of the
        // first game, and that entry sits at index 0, ahead of the other game.
        assertEquals(2, saved.Games.size());
        assertEquals("first again", saved.Games.get(0).GameDescription);
        assertEquals("second", saved.Games.get(1).GameDescription);
    }
}
