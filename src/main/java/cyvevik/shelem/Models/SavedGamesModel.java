/*
 * Keeps the list of saved games in one serialized file and supports lookup and removal by each
 * game's GameKey. Load turns a missing or unreadable file into an empty model, so a first run
 * starts blank. Load returns null only when a class in the file cannot be resolved.
 */
package cyvevik.shelem.Models;

import android.content.Context;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class SavedGamesModel implements Serializable {
    public static final String DefaultFileName = "SavedGames.Dat";
    /**
     * Serialized with the model, so each GameModel is written along with its rounds and players.
     */
    public ArrayList<GameModel> Games;

    public SavedGamesModel() {
        Games = new ArrayList<GameModel>();
    }

    /**
     * Overwrites the whole file with the current list; I/O errors only show a Toast.
     */
    public void Save(Context context, String path) {
        try (FileOutputStream outputStream = context.openFileOutput(path, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(outputStream)) {

            os.writeObject(this);
        } catch (IOException e) {
            Toast.makeText(context, "Error saving the game:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A linear scan that compares keys with equals; an empty list gives false.
     */
    public boolean GameKeyExists(UUID gameKey) {
        for (GameModel game : Games) {
            if (game.GameKey.equals(gameKey))
                return true;
        }
        return false;
    }

    public boolean RemoveGameByKey(UUID gameKey) {
        // Scans from the end and stops at the first match, so only the last duplicate is removed;
        // e.g. keys [A, B, A] minus A leaves [A, B].
        for (int i = Games.size() - 1; i > -1; i--) {
            if (Games.get(i).GameKey.equals(gameKey)) {
                Games.remove(i);
                return true;
            }
        }
        return false;
    }

    public static SavedGamesModel Load(Context context, String path) {
        SavedGamesModel savedGames = null;
        try (FileInputStream inputStream = context.openFileInput(path);
             ObjectInputStream is = new ObjectInputStream(inputStream)) {


            try {
                savedGames = (SavedGamesModel) is.readObject();
            } catch (ClassNotFoundException e) {
                Toast.makeText(context, "Class not found", Toast.LENGTH_LONG).show();
                return null;
            }
        } catch (IOException e) {
            // Every IOException ends here, not only a missing file, and each one yields an empty
            // model.
            Toast.makeText(context, "No Saved Game Found", Toast.LENGTH_LONG).show();
            savedGames = new SavedGamesModel();
        }
        return savedGames;
    }
}
