/*
 * Lists the saved games from the default file and opens the chosen one in GameActivity, passing
 * its GameModel as a Serializable extra.
 */
package cyvevik.shelem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cyvevik.shelem.Models.GameModel;
import cyvevik.shelem.Models.SavedGamesAdapter;
import cyvevik.shelem.Models.SavedGamesModel;

public class SavedGamesActivity extends Activity {
    private SavedGamesModel mSavedGames;
    private SavedGamesAdapter savedGamesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_games_activity);
        initControls();
        setupEvents();
    }

    private void setupEvents() {
        ListView lv = (ListView) findViewById(R.id.saved_game_activity_LstVwGames);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each list item is the GameModel itself, so the clicked row gives the game to
                // resume directly.
                GameModel model = (GameModel) parent.getItemAtPosition(position);
                Intent gameIntent = new Intent(SavedGamesActivity.this,GameActivity.class);
                // The receiving activity reads the game under its SAVED_MODEL_EXTRA key.
                gameIntent.putExtra(GameActivity.SAVED_MODEL_EXTRA,model);
                startActivity(gameIntent);
            }
        });
    }

    private void initControls() {
        // A missing file yields an empty model, so the first launch shows an empty list.
        mSavedGames = SavedGamesModel.Load(this, SavedGamesModel.DefaultFileName);
        // The adapter is built on the loaded Games list itself, so changes to that list appear
        // once the adapter is notified.
        savedGamesAdapter = new SavedGamesAdapter(this, mSavedGames.Games);
        ListView lv = (ListView) findViewById(R.id.saved_game_activity_LstVwGames);
        lv.setAdapter(savedGamesAdapter);
    }
}
