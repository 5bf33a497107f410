/*
 * Holds one game's state (players, rounds, score cap, start time, a random key and an over flag)
 * and stores it as a single serialized object in a private app file. The rounds list starts empty.
 * Team totals are recomputed from the rounds on each call rather than stored. Save and Load report
 * I/O failures with a Toast instead of throwing, so callers must check Load's result for null.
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
import java.util.Date;
import java.util.UUID;

public class GameModel implements Serializable {
    public static final String DefaultName = "SavedGames.Dat";
    /**
     * Random per game, so SavedGamesModel can find or remove the game by key whatever its place in
     * the list.
     */
    public UUID GameKey;
    public String GameDescription;
    public int MaxScore;
    public ArrayList<PlayerModel> Players;
    public ArrayList<GameRound> Rounds;
    public Date StartDate;
    public boolean GameIsOver;

    /**
     * The players list is kept as given; StartDate is the moment of construction.
     */
    public GameModel(ArrayList<PlayerModel> players, int maxScore) {
        Players = players;
        MaxScore = maxScore;
        Rounds = new ArrayList<>();
        StartDate = new Date();
        GameIsOver = false;
        GameKey = UUID.randomUUID();
    }

    /**
     * Writes the whole object graph, every round and player included, so those types must stay
     * Serializable; without MODE_APPEND the file at path is replaced.
     */
    public void Save(Context context, String path) {
        try (FileOutputStream outputStream = context.openFileOutput(path, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(outputStream)) {

            os.writeObject(this);
        } catch (IOException e) {
            Toast.makeText(context, "Error saving the games:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sums each round's score for the team, and an unplayed round adds 0; e.g. rounds giving team
     * 1 120, -100 and 0 total 20.
     */
    public int GetTeamScore(int teamNumber) {
        int result = 0;
        for (GameRound round:Rounds){
            result += round.getTeamScore(teamNumber);
        }
        return  result;
    }

    /**
     * After a Toast, returns null when the file is missing or unreadable or names an unknown
     * class.
     */
    public static GameModel Load(Context context, String path) {
        GameModel currentGame = null;
        try (FileInputStream inputStream = context.openFileInput(path);
             ObjectInputStream is = new ObjectInputStream(inputStream)) {


            try {
                currentGame = (GameModel) is.readObject();
            } catch (ClassNotFoundException e) {
                Toast.makeText(context, "Class not found", Toast.LENGTH_LONG).show();
                return null;
            }
        } catch (IOException e) {
            Toast.makeText(context, "Error loading the games:" + e.getMessage(), Toast.LENGTH_LONG).show();
            currentGame = null;
        }
        return currentGame;
    }
}
