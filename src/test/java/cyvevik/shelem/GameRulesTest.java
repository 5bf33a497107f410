package cyvevik.shelem;

import static org.junit.Assert.assertEquals;

import cyvevik.shelem.Models.GameModel;
import cyvevik.shelem.Models.GameRound;
import cyvevik.shelem.Models.PlayerModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class GameRulesTest {

    @Test
    public void teamScores() {
        PlayerModel bidder = new PlayerModel("C", 2);
        GameModel game = new GameModel(new ArrayList<>(Arrays.asList(new PlayerModel("A", 1),
                new PlayerModel("B", 1), bidder, new PlayerModel("D", 2))), 165);
        GameRound round = new GameRound(bidder, 120, 165);
        game.Rounds.add(round);
        game.Rounds.add(new GameRound(bidder, 100, 165));

        // unplayed
        assertEquals(0, round.getTeamScore(2));
        assertEquals(0, round.getTeamScore(1));
        // met bid: the bidder's team takes what it achieved, the other team the rest
        round.AchievedScore = 130;
        assertEquals(130, round.getTeamScore(2));
        assertEquals(35, round.getTeamScore(1));
        // missed bid: minus the bid
        round.AchievedScore = 115;
        assertEquals(-120, round.getTeamScore(2));
        assertEquals(50, round.getTeamScore(1));
        // shelem: double the max score, nothing for the other team
        round.AchievedScore = 165;
        assertEquals(330, round.getTeamScore(2));
        assertEquals(0, round.getTeamScore(1));
        // the game sums its rounds; the unplayed second round adds 0
        assertEquals(330, game.GetTeamScore(2));
        assertEquals(0, game.GetTeamScore(1));
    }
}
