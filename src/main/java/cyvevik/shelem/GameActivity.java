/*
 * Runs a game in progress. It shows the player names, the rounds and the running team totals, and
 * lets the user add rounds, enter achieved scores, remove the last round, and save or inspect the
 * game. The GameModel in mModel is the shared state: its Rounds list is given to the list adapter,
 * and each change to the rounds is followed by writing the model to a fixed temporary file. New
 * rounds arrive from AddRoundActivity through onActivityResult. Achieved scores are entered in a
 * dialog opened by tapping an unfinished round.
 */
package cyvevik.shelem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import cyvevik.shelem.Models.GameModel;
import cyvevik.shelem.Models.GameRound;
import cyvevik.shelem.Models.GameRoundAdapter;
import cyvevik.shelem.Models.PlayerModel;
import cyvevik.shelem.Models.SavedGamesModel;

import java.util.ArrayList;

public class GameActivity extends ActionBarActivity {

    /**
     * Request code that onActivityResult uses to recognise a returning AddRoundActivity.
     */
    private static final int REQUEST_ADD_ROUND = 10000;
    public static final String SAVED_MODEL_EXTRA = "SAVED_MODEL_EXTRA";

    GameRoundAdapter lstAdpRounds;
    TextView TxvResults;
    GameModel mModel;

    /**
     * Score last chosen in the achieved-score dialog, or 0 after the dialog is cancelled.
     */
    int mLastAchievedScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        initControls();
        setupEvents();
    }


    /**
     * Returns a fixed file name whatever the context, so every game in progress overwrites the
     * same temporary save that MainActivity's last-game button reads back.
     */
    static String getTempGameName(Context ctx) {
        return "TempGame.Dat";
    }

    /**
     * Writes the whole model under the temporary name; callers run this after each change to the
     * rounds so the last game can be resumed.
     */
    void saveTempGame() {
        getFilesDir();
        mModel.Save(this, getTempGameName(this));
    }

    private void setupEvents() {
        findViewById(R.id.game_activity_btnNewRound).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Index of the newest round, or -1 when there are none, in which case a
                        // new round is allowed.
                        int last = mModel.Rounds.size() - 1;

                        if (last >= 0
                                && !mModel.Rounds.get(last).getRoundIsOver()) {
                            Toast.makeText(GameActivity.this,
                                    "You have not set the last rounds results yet.",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        Intent intent = new Intent(GameActivity.this,
                                AddRoundActivity.class);
                        // Reuses AddPlayerActivity's extra keys because AddRoundActivity reads the
                        // players and max score under those keys.
                        intent.putExtra(AddPlayerActivity.PLAYERS_EXTRA,
                                mModel.Players);
                        intent.putExtra(AddPlayerActivity.GAME_MAX_SCORE_EXTRA,
                                mModel.MaxScore);

                        startActivityForResult(intent, REQUEST_ADD_ROUND);
                    }

                });

        ((ListView) findViewById(R.id.game_activity_lvRounds))
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The adapter returns the tapped GameRound, so the dialog edits that round
                        // object in place.
                        final GameRound round = (GameRound) parent
                                .getItemAtPosition(position);

                        if (round.getRoundIsOver()) {
                            Toast.makeText(GameActivity.this, "The round is already over.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        GetAchievedScore(round);
                    }
                });
    }

    TextView getTxvResults() {
        if (TxvResults == null)
            TxvResults = (TextView) findViewById(R.id.game_activity_txvResult);
        return TxvResults;
    }

    /**
     * Recomputes both totals from scratch by summing each round's team 1 and team 2 score, then
     * shows them as team 1 : team 2, for example 120 : 45.
     */
    public void CalcScores() {

        int team1Score = 0;
        int team2Score = 0;

        for (GameRound r : mModel.Rounds) {
            team1Score += r.getTeamScore(1);
            team2Score += r.getTeamScore(2);
        }

        getTxvResults().setText(String.format("%d : %d", team1Score, team2Score));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultIntent) {

        // A cancelled or backed-out round screen adds nothing.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_ADD_ROUND:
                PlayerModel claimedPlayer = (PlayerModel) resultIntent
                        .getSerializableExtra(AddRoundActivity.EXTRA_CLAIMED_PLAYER);

                // Builds the round from the claimant and the claimed score returned by
                // AddRoundActivity, with 0 as the fallback score, plus the game's max score.
                GameRound round = new GameRound(
                        claimedPlayer,
                        resultIntent.getIntExtra(
                                AddRoundActivity.EXTRA_CLAIMED_SCORE, 0),
                        mModel.MaxScore
                );
                // Adding through the adapter refreshes the visible list, and the model is then
                // saved with the new round.
                lstAdpRounds.add(round);

                saveTempGame();

                break;
        }
    }

    private void initControls() {

        // A model passed from MainActivity means a resumed game whose existing rounds need their
        // totals shown at once. Otherwise a fresh model is built from the players and max score
        // chosen in AddPlayerActivity, with 165 as the default.
        if (getIntent().hasExtra(SAVED_MODEL_EXTRA)) {
            mModel = (GameModel) getIntent().getSerializableExtra(SAVED_MODEL_EXTRA);
            CalcScores();
        } else {

            mModel = new GameModel(
                    (ArrayList<PlayerModel>) getIntent().getSerializableExtra(
                            AddPlayerActivity.PLAYERS_EXTRA),
                    getIntent().getIntExtra(
                            AddPlayerActivity.GAME_MAX_SCORE_EXTRA, 165));
        }

        // The adapter is given the model's Rounds list, which CalcScores and the new-round check
        // also read.
        lstAdpRounds = new GameRoundAdapter(this, mModel.Rounds);
        ((ListView) findViewById(R.id.game_activity_lvRounds))
                .setAdapter(lstAdpRounds);

        // names
        ((TextView) findViewById(R.id.game_activity_txvPlayer1))
                .setText(mModel.Players.get(0).PlayerName);
        ((TextView) findViewById(R.id.game_activity_txvPlayer2))
                .setText(mModel.Players.get(1).PlayerName);
        ((TextView) findViewById(R.id.game_activity_txvPlayer3))
                .setText(mModel.Players.get(2).PlayerName);
        ((TextView) findViewById(R.id.game_activity_txvPlayer4))
                .setText(mModel.Players.get(3).PlayerName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each menu action is dispatched by id; every item, handled or not, still passes to the
        // superclass.
        if (id == R.id.action_RemoveLastRound) {
            RemoveLastRound();
        } else if (id == R.id.action_SaveGame) {
            SaveGame();
        } else if (id == R.id.action_Performance) {
            ShowPlayerPerformances();
        } else if (id == R.id.action_ViewResults) {
            ShowResults();
        }

        return super.onOptionsItemSelected(item);
    }

    private void ShowResults() {
        Intent resultsIntent = new Intent(GameActivity.this, ResultsActivity.class);
        // The results and performance screens both receive the whole model under ResultsActivity's
        // extra key.
        resultsIntent.putExtra(ResultsActivity.FINAL_MODEL_EXTRA, mModel);
        startActivity(resultsIntent);
    }

    private void ShowPlayerPerformances() {

        Intent performanceIntent = new Intent(GameActivity.this,
                PerformanceActivity.class);
        performanceIntent.putExtra(ResultsActivity.FINAL_MODEL_EXTRA,
                mModel);
        startActivity(performanceIntent);

    }

    private void GetAchievedScore(final GameRound round) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
        builder.setTitle(String.format("Score Achieved(Claimed: %d):",
                round.ClaimedScore));

        final NumberPicker input = new NumberPicker(GameActivity.this);

        // Preselects the claimed score by inverting the display mapping: a claim of 120 gives
        // index (120 - 10) / 5 = 22, which shows 120.
        initShelemNumberPicker(input, (round.ClaimedScore - 10) / 5, mModel.MaxScore);

        builder.setView(input);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Converts the chosen index back to points, so index 0 yields 10 and index
                        // 22 yields 120.
                        mLastAchievedScore = input.getValue() * 5 + 10;

                        if (mLastAchievedScore != 0) {
                            // The achieved score is stored on the round itself; then the list is
                            // redrawn, the totals are recomputed and the game is saved, in that
                            // order.
                            round.AchievedScore = mLastAchievedScore;
                            lstAdpRounds.notifyDataSetChanged();
                            lstAdpRounds.notifyDataSetInvalidated();
                            CalcScores();

                            saveTempGame();
                        }
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLastAchievedScore = 0;
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    private void RemoveLastRound() {

        // Count of rounds in the adapter; with none there is nothing to remove and no dialog is
        // shown.
        int last = lstAdpRounds.getCount();

        if (last < 1)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);

        // The last round is captured when the dialog opens, so OK removes that round even if the
        // list changes while the dialog is showing.
        final GameRound round = lstAdpRounds.getItem(last - 1);

        builder.setTitle("Are you Sure you want to remove the last round?");

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Removal is followed by the same redraw, total recalculation and save as
                        // an edited score.
                        lstAdpRounds.remove(round);
                        lstAdpRounds.notifyDataSetChanged();
                        lstAdpRounds.notifyDataSetInvalidated();
                        CalcScores();

                        saveTempGame();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    private void SaveGame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);

        final EditText editText = new EditText(GameActivity.this);
        editText.setText(mModel.GameDescription);

        builder.setView(editText);

        builder.setTitle("Game Description");

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Loads the saved-games list and drops any earlier copy with this game's
                        // key, so saving again replaces it instead of duplicating it. Then it sets
                        // the typed description, puts the game first and writes the list back.
                        SavedGamesModel svm = SavedGamesModel.Load(GameActivity.this, SavedGamesModel.DefaultFileName);
                        svm.RemoveGameByKey(mModel.GameKey);
                        mModel.GameDescription = editText.getText().toString();
                        svm.Games.add(0, mModel);
                        svm.Save(GameActivity.this, SavedGamesModel.DefaultFileName);
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    /**
     * Sizes the picker from maxScore with maxScore / 5 - 1 entries, so 165 gives 32 entries,
     * indexes 0 to 31, the last showing 165. defaultValue is an index into these entries, not a
     * score.
     */
    public static void initShelemNumberPicker(NumberPicker picker, int defaultValue, int maxScore) {
        String[] values = new String[maxScore / 5 - 1];

        // picker index i shows the score i * 5 + 10
        for (int i = 0; i < values.length; i++)
            values[i] = String.valueOf(i * 5 + 10);

        // The index range is set from the array size so it matches the displayed values one to
        // one.
        picker.setMaxValue(values.length - 1);
        picker.setMinValue(0);
        picker.setDisplayedValues(values);
        picker.setValue(defaultValue);
    }
}
