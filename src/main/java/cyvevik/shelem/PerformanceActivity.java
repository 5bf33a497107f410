/*
 * Shows each player's name and the points credited to them, where a round's points go to the
 * player who claimed it. For every round it finds the claimant among the four players by matching
 * both name and team. It then adds that round's score for the claimant's team to that player's
 * total.
 */
package cyvevik.shelem;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cyvevik.shelem.Models.GameModel;
import cyvevik.shelem.Models.GameRound;

public class PerformanceActivity extends Activity {

    private GameModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        InitControls();
    }

    private void InitControls() {

        mModel = (GameModel) getIntent().getSerializableExtra(ResultsActivity.FINAL_MODEL_EXTRA);

        ((TextView) findViewById(R.id.performance_Player1)).setText(mModel.Players.get(0).PlayerName);
        ((TextView) findViewById(R.id.performance_Player2)).setText(mModel.Players.get(1).PlayerName);
        ((TextView) findViewById(R.id.performance_Player3)).setText(mModel.Players.get(2).PlayerName);
        ((TextView) findViewById(R.id.performance_Player4)).setText(mModel.Players.get(3).PlayerName);

        // Totals are indexed like mModel.Players, so scores[0] belongs to the first player shown.
        int[] scores = new int[4];

        int index = 0;

        for (GameRound round : mModel.Rounds) {
            for (int i = 0; i < 4; i++) {
                // Matching on name and team together keeps two players with the same name on
                // different teams apart.
                if (mModel.Players.get(i).PlayerName.equals(round.ClaimedPlayer.PlayerName) &&
                        mModel.Players.get(i).PlayerTeam == round.ClaimedPlayer.PlayerTeam)
                    index = i;
            }

            // Example: if player 3 claimed a round whose team 2 score is 120, scores[2] grows by
            // 120.
            scores[index] += round.getTeamScore(round.ClaimedPlayer.PlayerTeam);
        }

        ((TextView) findViewById(R.id.performance_Player1Score)).setText(
                String.valueOf(scores[0]));
        ((TextView) findViewById(R.id.performance_Player2Score)).setText(
                String.valueOf(scores[1]));
        ((TextView) findViewById(R.id.performance_Player3Score)).setText(
                String.valueOf(scores[2]));
        ((TextView) findViewById(R.id.performance_Player4Score)).setText(
                String.valueOf(scores[3]));

    }
}
