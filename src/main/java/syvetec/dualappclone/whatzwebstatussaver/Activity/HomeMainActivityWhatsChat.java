/*
 * Home screen that only routes the user to one of three screens: high scores, code redemption or
 * ad removal. Each button starts its activity and keeps no state here, so the Back key returns to
 * this screen.
 */
package syvetec.dualappclone.whatzwebstatussaver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import syvetec.dualappclone.whatzwebstatussaver.R;
import syvetec.dualappclone.whatzwebstatussaver.StatusSaver.score.HighScoreActivity;
import syvetec.dualappclone.whatzwebstatussaver.StatusSaver.token.GetTokenActivity;
import syvetec.dualappclone.whatzwebstatussaver.billing.noads.NoAdsActivity;

public class HomeMainActivityWhatsChat extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);

        findViewById(R.id.btn_high_score).setOnClickListener((View view) -> {
            startActivity(new Intent(this, HighScoreActivity.class));
        });
        findViewById(R.id.btn_get_token).setOnClickListener((View view) -> {
            Intent intent = new Intent(this, GetTokenActivity.class);
            // The token screen is opened with both extras present but empty, so it has no code to
            // fill in, unlike a launch that carries a code id and code, as GetTokenActivityTest
            // does with "2" and "BONUS25".
            intent.putExtra("redeem_code_id", "");
            intent.putExtra("redeem_code", "");
            startActivity(intent);
        });
        findViewById(R.id.btn_no_ads).setOnClickListener((View view) -> {
            startActivity(new Intent(this, NoAdsActivity.class));
        });
    }
}
