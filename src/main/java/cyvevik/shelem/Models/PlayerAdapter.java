/*
 * Lists players with their name and team and a remove button per row; a click hands the player and
 * its position to the hosting screen through IRemovePlayer.
 */
package cyvevik.shelem.Models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cyvevik.shelem.R;

import java.util.ArrayList;

public class PlayerAdapter extends ArrayAdapter<PlayerModel> {
    public PlayerAdapter(Context context, ArrayList<PlayerModel> players) {
        super(context, 0, players);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener below can capture it together with position.
        final PlayerModel player = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.player_model_layout, parent, false);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.player_model_layout_txvName);
        txtName.setText(player.PlayerName);

        TextView txtTeam = (TextView) convertView.findViewById(R.id.player_model_layout_txvTeam);
        txtTeam.setText("Team:" + player.PlayerTeam);
        // A new listener is set on every bind, so a recycled row reports the player it shows now,
        // not the one it first held.
        convertView.findViewById(R.id.player_model_layout_btnRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition: the row's context must implement IRemovePlayer, or this cast
                // throws ClassCastException.
                IRemovePlayer activity = ((IRemovePlayer) v.getContext());
                activity.RemovePlayer(player, position);
            }
        });


        return convertView;
    }

    /**
     * Implemented by the screen that owns the player list, which then updates the data and
     * adapter.
     */
    public interface IRemovePlayer {
        void RemovePlayer(PlayerModel player, int position);
    }
}
