/*
 * Binds each GameRound to a row showing both teams' scores for that round, the claimer's name and
 * the claimed score. The row is coloured to show whether the claim was met and whether the round
 * is still open. Rows are recycled, so every bind resets all text and colours.
 */
package cyvevik.shelem.Models;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvevik.shelem.R;

import java.util.ArrayList;

public class GameRoundAdapter extends ArrayAdapter<GameRound> {

    public GameRoundAdapter(Context context, ArrayList<GameRound> rounds) {
        super(context, 0, rounds);
    }

    /**
     * Looked up on each call, not cached; used for both the name text and its colour.
     */
    TextView getTxvClaimedPlayerName(View convertView){
        return (TextView) convertView.findViewById(R.id.game_round_txvClaimedPlayerName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getTeamScore and the name line read ClaimedPlayer, so every round needs one.
        GameRound round = getItem(position);
        if (convertView == null) {
            // Inflated only when there is no recycled row to reuse.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.game_round_layout, null, false);
        }

        TextView txvTeam1Score = (TextView) convertView.findViewById(R.id.game_round_txvTeam1Scrore);
        // 1 and 2 are compared with the claimer's PlayerTeam, so players must use these team
        // numbers to be credited.
        txvTeam1Score.setText(String.valueOf(round.getTeamScore(1)));

        TextView txvTeam2Score = (TextView) convertView.findViewById(R.id.game_round_txvTeam2Scrore);
        txvTeam2Score.setText(String.valueOf(round.getTeamScore(2)));

        getTxvClaimedPlayerName(convertView).setText(round.ClaimedPlayer.PlayerName);

        TextView txvClaimedScore = (TextView) convertView.findViewById(R.id.game_round_txvClaimedScore);
        txvClaimedScore.setText(String.valueOf(round.ClaimedScore));

        setColors(convertView, round);
        return convertView;
    }

    /**
     * Both branches set the name colour and the background, so a recycled row never keeps the
     * previous round's look.
     */
    private void setColors(View convertView, GameRound round) {
        convertView.setBackgroundColor(Color.TRANSPARENT);
        // An open round has AchievedScore 0, so any positive claim shows red until a result is
        // entered.
        if (round.getClaimMet()) {
            getTxvClaimedPlayerName(convertView).setTextColor(Color.rgb(59, 135, 133));
        } else {
            getTxvClaimedPlayerName(convertView).setTextColor(Color.RED);
        }
        if (!round.getRoundIsOver()) {
            // The dotted drawable marks a round with an AchievedScore of 0 or less, which means no
            // result yet.
            convertView.setBackground(convertView.getResources().getDrawable(R.drawable.bg_dot));
        } else {
            // Clearing the drawable and then the colour leaves the row transparent.
            convertView.setBackground(null);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
