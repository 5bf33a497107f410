/*
 * Final results screen: it reads a finished GameModel from the launching Intent and totals both
 * teams over all rounds. It shows the higher total as the winner and counts shelem rounds.
 * onCreate sets the content view before InitControls because the lazy view getters call
 * findViewById. Sharing first captures the layout to a fixed PNG in the external cache directory,
 * then opens a chooser only if that file exists.
 */
package cyvevik.shelem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import cyvevik.shelem.Models.GameModel;
import cyvevik.shelem.Models.GameRound;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ResultsActivity extends ActionBarActivity {
    /**
     * Intent extra key; the sender must put a Serializable GameModel under it.
     */
    public static final String FINAL_MODEL_EXTRA = "FINAL_MODEL_EXTRA";
    GameModel model;
    TextView mWinningTeamTextView;
    TextView mLostTeamTextView;
    TextView mWinningTeamScoreTextView;
    TextView mLostTeamScoreTextView;
    TextView mDescriptionTextView;
    TextView mDescription2TextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        // Must be set before InitControls, which reads model's rounds and players.
        model = (GameModel) getIntent().getSerializableExtra(FINAL_MODEL_EXTRA);
        InitControls();
        SetupEvents();
    }

    private void SetupEvents() {
        findViewById(R.id.results_BtnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share();
            }
        });
    }

    /**
     * Each of these getters looks up its view on first use and caches it in the matching field.
     */
    TextView getWinningTeamTextView() {
        if (mWinningTeamTextView == null)
            mWinningTeamTextView = (TextView) findViewById(R.id.result_TxvWinningTeam);
        return mWinningTeamTextView;
    }

    TextView getLostTeamTextView() {
        if (mLostTeamTextView == null)
            mLostTeamTextView = (TextView) findViewById(R.id.results_TxvLostTeam);
        return mLostTeamTextView;
    }

    TextView getWinningTeamScoreTextView() {
        if (mWinningTeamScoreTextView == null)
            mWinningTeamScoreTextView = (TextView) findViewById(R.id.results_TxvWinningTeamScore);
        return mWinningTeamScoreTextView;
    }

    TextView getLostTeamScoreTextView() {
        if (mLostTeamScoreTextView == null)
            mLostTeamScoreTextView = (TextView) findViewById(R.id.results_TxvLostTeamScore);
        return mLostTeamScoreTextView;
    }

    TextView getDescriptionTextView() {
        if (mDescriptionTextView == null)
            mDescriptionTextView = (TextView) findViewById(R.id.results_TxvDescription);
        return mDescriptionTextView;
    }


    TextView getDescription2TextView() {
        if (mDescription2TextView == null)
            mDescription2TextView = (TextView) findViewById(R.id.results_TxvDescription2);
        return mDescription2TextView;
    }


    /**
     * The file name must match the one saveImage writes, or the chooser is never opened.
     */
    private void Share() {
        screenCapture();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        // A file Uri to the screenshot in the external cache, which the receiving app reads the
        // image from.
        Uri uri = Uri.fromFile(new File(getExternalCacheDir(), "Screenshot.png"));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/png");

        File saved_image_file = new File(getExternalCacheDir() + "/Screenshot.png");
        // saveImage deletes the file when writing fails, so no empty image is offered.
        if (saved_image_file.exists()) {
            startActivity(Intent.createChooser(shareIntent, "Share Game"));
        }

    }


    /**
     * Replaces any earlier screenshot at a fixed path. PNG is lossless, so the quality value 100
     * has no effect. Returns the path whether or not writing succeeded.
     */
    protected String saveImage(Bitmap bmScreen) {
        String path = getExternalCacheDir() + "/Screenshot.png";

        File saved_image_file = new File(path);
        // Deleting first means a stale image cannot be shared after a failed write.
        if (saved_image_file.exists()) saved_image_file.delete();

        try (FileOutputStream out = new FileOutputStream(saved_image_file)) {
            if (!bmScreen.compress(Bitmap.CompressFormat.PNG, 100, out))
                throw new IOException("Could not write " + path);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // Share opens the chooser whenever the file exists, so a failed write leaves none.
            saved_image_file.delete();
        }

        return path;
    }

    /**
     * Enables the main layout's drawing cache and saves the bitmap it returns, so the image shows
     * the results as currently displayed.
     */
    private void screenCapture() {
        View mainLayout = findViewById(R.id.result_mainLayout);
        mainLayout.setDrawingCacheEnabled(true);
        Bitmap bm = mainLayout.getDrawingCache();
        this.saveImage(bm);

    }

    private void InitControls() {
        // Summed here rather than through GameModel.GetTeamScore, so shelems are counted in the
        // same pass.
        int team1Score = 0;
        int team2Score = 0;
        int shelemCount = 0;
        for (GameRound round : model.Rounds) {
            team1Score += round.getTeamScore(1);
            team2Score += round.getTeamScore(2);
            if (round.getWasShelemed())
                shelemCount++;
        }
        // Starts with team 1 as winner: players 0 and 1 form team 1 and players 2 and 3 form team
        // 2, so at least four players are needed.
        int winningScore = team1Score;
        int lostScore = team2Score;
        String winningTeam = model.Players.get(0).PlayerName + " & " + model.Players.get(1).PlayerName;
        String lostTeam = model.Players.get(2).PlayerName + " & " + model.Players.get(3).PlayerName;
        // Strictly greater, so a tie keeps team 1 as winner; e.g. 600 to 600 lists team 1 first,
        // while 400 to 700 swaps in team 2.
        if (lostScore > winningScore) {
            winningScore = team2Score;
            lostScore = team1Score;
            winningTeam = model.Players.get(2).PlayerName + " & " + model.Players.get(3).PlayerName;
            lostTeam = model.Players.get(0).PlayerName + " & " + model.Players.get(1).PlayerName;
        }
        getWinningTeamTextView().setText(winningTeam);
        getWinningTeamScoreTextView().setText(String.valueOf(winningScore));
        getLostTeamTextView().setText(lostTeam);
        getLostTeamScoreTextView().setText(String.valueOf(lostScore));

        // Uses the date the screen is shown, not the game's StartDate.
        getDescriptionTextView().setText("Game Played On: " + DateFormat.format("dd/MM/yyyy", new Date()));
        // E.g. 8 rounds with 1 shelem shows "8 rounds(1 Shelem(s))".
        getDescription2TextView().setText(model.Rounds.size() + " rounds" + "(" + shelemCount + " Shelem(s))");
    }
}
