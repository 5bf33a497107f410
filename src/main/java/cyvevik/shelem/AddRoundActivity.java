/*
 * Lets the user pick which player claimed a round and the claimed score, then returns both to the
 * caller. On creation it reads the player list and max score from the launching intent, labels
 * four radio buttons with the players, tags each button with its PlayerModel, and sets up the
 * score picker. Checking a button stores the tagged player in mClaimedPlayer. The start button
 * requires that selection and hands back the player and the score as the activity result.
 */
package cyvevik.shelem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cyvevik.shelem.Models.PlayerModel;

import java.util.ArrayList;

public class AddRoundActivity extends ActionBarActivity {

    public static final String EXTRA_CLAIMED_PLAYER = "ClaimedPlayer";
    public static final String EXTRA_CLAIMED_SCORE = "ClaimedScore";

    NumberPicker mNmClaimedScore;
    RadioButton mRbPlayer1;
    RadioButton mRbPlayer2;
    RadioButton mRbPlayer3;
    RadioButton mRbPlayer4;
    ArrayList<PlayerModel> mPlayers;
    /**
     * Null until the user checks a player button; only the radio group listener sets it.
     */
    PlayerModel mClaimedPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_round);
        initControlls();
        setupEvents();
    }

    /**
     * Looks the picker up once and caches it in the field for later calls; the player button
     * getters below follow the same pattern.
     */
    NumberPicker getNmClaimedScore() {
        if (mNmClaimedScore == null)
            mNmClaimedScore = (NumberPicker) this
                    .findViewById(R.id.add_round_npClaimedScore);
        return mNmClaimedScore;
    }

    private void setupEvents() {
        this.findViewById(R.id.add_round_btnStart).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Without a checked player there is nothing to report, so the screen stays
                        // open.
                        if (mClaimedPlayer == null)
                        {
                            Toast.makeText(AddRoundActivity.this,"Please select which player claimed the round.",Toast.LENGTH_LONG).show();
                            return;
                        }

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(EXTRA_CLAIMED_PLAYER, mClaimedPlayer);

                        // The picker index is turned back into a score with the same mapping
                        // initShelemNumberPicker uses: index 22 gives 22 * 5 + 10 = 120.
                        resultIntent.putExtra(
                                EXTRA_CLAIMED_SCORE,
                                ((NumberPicker) findViewById(R.id.add_round_npClaimedScore))
                                        .getValue() * 5 + 10);
                        AddRoundActivity.this.setResult(RESULT_OK, resultIntent);
                        AddRoundActivity.this.finish();
                    }

                });
    }

    RadioButton getRbPlayer1() {
        if (mRbPlayer1 == null)
            mRbPlayer1 = (RadioButton) this.findViewById(R.id.add_round_Player1);
        return mRbPlayer1;
    }

    RadioButton getRbPlayer2() {
        if (mRbPlayer2 == null)
            mRbPlayer2 = (RadioButton) this.findViewById(R.id.add_round_Player2);
        return mRbPlayer2;
    }

    RadioButton getRbPlayer3() {
        if (mRbPlayer3 == null)
            mRbPlayer3 = (RadioButton) this.findViewById(R.id.add_round_Player3);
        return mRbPlayer3;
    }

    RadioButton getRbPlayer4() {
        if (mRbPlayer4 == null)
            mRbPlayer4 = (RadioButton) this.findViewById(R.id.add_round_Player4);
        return mRbPlayer4;
    }

    private void initControlls() {

        // get the players from intent
        Intent startIntent = getIntent();
        // The list must hold at least four players in the order AddPlayerActivity created them;
        // with fewer, the get calls below throw.
        mPlayers = (ArrayList<PlayerModel>) startIntent.getSerializableExtra(AddPlayerActivity.PLAYERS_EXTRA);
        // 165 is used when the caller sent no max score.
        int maxScore = startIntent.getIntExtra(AddPlayerActivity.GAME_MAX_SCORE_EXTRA, 165);

        getRbPlayer1().setText(mPlayers.get(0).PlayerName);
        // Storing the PlayerModel as the button's tag lets the change listener recover the player
        // from the checked view id alone.
        getRbPlayer1().setTag(mPlayers.get(0));
        getRbPlayer2().setText(mPlayers.get(1).PlayerName);
        getRbPlayer2().setTag(mPlayers.get(1));
        getRbPlayer3().setText(mPlayers.get(2).PlayerName);
        getRbPlayer3().setTag(mPlayers.get(2));
        getRbPlayer4().setText(mPlayers.get(3).PlayerName);
        getRbPlayer4().setTag(mPlayers.get(3));

        RadioGroup rg = (RadioGroup)findViewById(R.id.add_round_rgPlayers);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mClaimedPlayer = ((PlayerModel)findViewById(checkedId).getTag());
            }
        });

        // Default index 22 preselects a claim of 120 points.
        GameActivity.initShelemNumberPicker(getNmClaimedScore(), 22, maxScore);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_round, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
