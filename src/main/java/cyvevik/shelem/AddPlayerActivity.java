/*
 * Collects four player names and a maximum game score, then opens the game screen with them. The
 * start button's handler reads the name fields and the checked score option, stops while any name
 * is empty, and builds the player list with fixed team numbers. The list and the score go to
 * GameActivity as intent extras under the two keys declared here, which later screens also use.
 */
package cyvevik.shelem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cyvevik.shelem.Models.PlayerModel;

import java.util.ArrayList;

public class AddPlayerActivity extends ActionBarActivity {

    /**
     * Key for the serialized player list; GameActivity and AddRoundActivity read the list back
     * under this same key.
     */
    public static final String PLAYERS_EXTRA = "PLAYER_TEAM_EXTRA";

    public static final String GAME_MAX_SCORE_EXTRA = "GAME_MAX_SCORE_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);

        setTitle("Define Players");

        setEvents();

    }

    private void setEvents() {
        findViewById(R.id.add_player_imgBtnStartGame).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<PlayerModel> players = new ArrayList<PlayerModel>();

                        String playerName1 = ((EditText)findViewById(R.id.add_players_edtPlayer1)).getText().toString();
                        String playerName2 = ((EditText)findViewById(R.id.add_players_edtPlayer2)).getText().toString();
                        String playerName3 = ((EditText)findViewById(R.id.add_players_edtPlayer3)).getText().toString();
                        String playerName4 = ((EditText)findViewById(R.id.add_players_edtPlayer4)).getText().toString();
                        // The max score is parsed from the label of whichever score radio button
                        // is checked, so each label must be a plain integer such as 165.
                        int maxScore = Integer.valueOf(((RadioButton)findViewById(((RadioGroup)findViewById(R.id.add_player_rgMaxScore)).getCheckedRadioButtonId())).getText().toString());

                        if (playerName1.isEmpty()||playerName2.isEmpty()||playerName3.isEmpty()|| playerName4.isEmpty())
                        {
                            Toast.makeText(AddPlayerActivity.this, "Please insert all player names", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The first two names form team 1 and the last two form team 2; later
                        // screens rely on this index order.
                        players.add(new PlayerModel(playerName1, 1));
                        players.add(new PlayerModel(playerName2, 1));
                        players.add(new PlayerModel(playerName3, 2));
                        players.add(new PlayerModel(playerName4, 2));

                        Intent resultIntent = new Intent(AddPlayerActivity.this,GameActivity.class);
                        resultIntent.putExtra(PLAYERS_EXTRA,players);
                        resultIntent.putExtra(GAME_MAX_SCORE_EXTRA,maxScore);

                        // Finishing before starting the game takes this form off the back stack,
                        // so leaving the game returns to the screen before it.
                        AddPlayerActivity.this.finish();
                        AddPlayerActivity.this.startActivity(resultIntent);

                    }
                });
    }
}
