/*
 * Serializable name and team number; GameRound compares the team number with 1 and 2.
 */
package cyvevik.shelem.Models;

import java.io.Serializable;

public class PlayerModel implements Serializable {
    public String PlayerName;
    public int PlayerTeam;

    public PlayerModel(String playerName, int playerTeam) {
        this.PlayerName = playerName;
        this.PlayerTeam = playerTeam;
    }
}
