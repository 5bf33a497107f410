/*
 * Records one bid and its result; an AchievedScore of 0 means the round is still open and scores
 * nothing for either team.
 */
package cyvevik.shelem.Models;

import java.io.Serializable;

public class GameRound implements Serializable {
    public PlayerModel ClaimedPlayer;
    public int ClaimedScore;
    public int AchievedScore;
    int MaxScore;

    public int getOtherTeamScore() {
        return AchievedScore == 0 ? 0 : MaxScore - AchievedScore;
    }

    public boolean getWasShelemed() {
        return AchievedScore == MaxScore;
    }

    public boolean getClaimMet() {
        return AchievedScore >= ClaimedScore;
    }

    public boolean getRoundIsOver() {
        return AchievedScore > 0;
    }

    public int getTeamScore(int teamNumber) {
        // Claimers get twice MaxScore on a shelem, AchievedScore if the claim was met, else minus
        // the claim; the others get MaxScore minus AchievedScore. E.g. max 165, claim 120,
        // achieved 100: claimers -120, others 65.
        return AchievedScore == 0 ? 0 :
                teamNumber == ClaimedPlayer.PlayerTeam ? getWasShelemed() ? MaxScore * 2 : getClaimMet() ? AchievedScore : ClaimedScore * -1 : getOtherTeamScore();
    }

    public GameRound(PlayerModel claimedPlayer, int claimedScore, int maxScore) {
        ClaimedPlayer = claimedPlayer;
        ClaimedScore = claimedScore;
        MaxScore = maxScore;
    }


}
