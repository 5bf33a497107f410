/*
 * Shows each saved game as its description with its start date, the names of both teams' players,
 * and each team's running total.
 */
package cyvevik.shelem.Models;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvevik.shelem.R;

import java.util.ArrayList;

public class SavedGamesAdapter extends ArrayAdapter<GameModel> {
    public SavedGamesAdapter(Context context, ArrayList<GameModel> savedGames) {
        super(context, 0, savedGames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameModel gameModel = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.saved_game_item, null, false);
        }
        TextView txvDate = (TextView) convertView.findViewById(R.id.saved_game_item_txvDate);
        // The start date is appended in parentheses as two-digit month, day and year, separated by
        // slashes.
        String gameDescription = gameModel.GameDescription + "(" + DateFormat.format("MM/dd/yy", gameModel.StartDate) + ")";
        txvDate.setText(gameDescription);
        TextView txvTeam1 = (TextView) convertView.findViewById(R.id.saved_game_itemTxvTeam1);
        // Needs at least four players: indexes 0 and 1 form team 1 and indexes 2 and 3 form team
        // 2, and fewer throw IndexOutOfBoundsException.
        txvTeam1.setText(gameModel.Players.get(0).PlayerName + " & " + gameModel.Players.get(1).PlayerName);

        TextView txvTeam2 = (TextView) convertView.findViewById(R.id.saved_game_itemTxvTeam2);
        txvTeam2.setText(gameModel.Players.get(2).PlayerName + " & " + gameModel.Players.get(3).PlayerName);

        ((TextView) convertView.findViewById(R.id.saved_game_item_TxvTeam1Score)).setText(String.valueOf(gameModel.GetTeamScore(1)));

        ((TextView) convertView.findViewById(R.id.saved_game_item_TxvTeam2Score)).setText(String.valueOf(gameModel.GetTeamScore(2)));
        return convertView;
    }
}
