/*
 * Serves as the start menu, sending each of four buttons to a screen: new game setup, resuming the
 * last game, the saved-games list or the about screen. Only the resume button does work of its
 * own. It loads the temporary game file that GameActivity writes and passes the model along, or
 * reports that nothing was found.
 */
package cyvevik.shelem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cyvevik.shelem.Models.GameModel;

public class MainActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initControls();
        setupEvents();
    }


    /**
     * Casts the found view to whatever type the caller assigns it to; a mismatched type fails with
     * ClassCastException at the call site rather than here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T viewById(int id) {
        return (T) this.findViewById(id);
    }

    private void initControls() {
    }

    private void setupEvents() {

        this.findViewById(R.id.main_activity_imgBtnGame).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent gameIntent = new Intent(MainActivity.this, AddPlayerActivity.class);
                        MainActivity.this.startActivity(gameIntent);
                    }
                });

        this.findViewById(R.id.main_activity_imgBtnLastGame).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Uses GameActivity's fixed temporary name, so this reads the same file
                        // that each game change writes.
                        String tempGamePath = GameActivity.getTempGameName(MainActivity.this);

                        Intent gameIntent = new Intent(MainActivity.this, GameActivity.class);
                        GameModel model = GameModel.Load(MainActivity.this, tempGamePath);

                        if (model == null) {
                            //There is no saved game
                            Toast.makeText(MainActivity.this, "No Game Found", Toast.LENGTH_SHORT).show();
                        } else {
                            // Passing the model under SAVED_MODEL_EXTRA makes GameActivity restore
                            // it instead of creating a fresh game.
                            gameIntent.putExtra(GameActivity.SAVED_MODEL_EXTRA, model);
                            MainActivity.this.startActivity(gameIntent);
                        }
                    }
                });

        this.findViewById(R.id.main_activity_LoadGame).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent gameLoadIntent = new Intent(MainActivity.this, SavedGamesActivity.class);
                        MainActivity.this.startActivity(gameLoadIntent);
                    }
                });

        this.findViewById(R.id.main_activity_About).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent aboutIntent = new Intent(MainActivity.this, AboutActivity.class);
                        MainActivity.this.startActivity(aboutIntent);
                    }
                });
    }

}
