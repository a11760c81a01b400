// Stand-in for AppLovin's full-screen ad activity (com.applovin.adview.AppLovinFullscreenActivity): a
// plain screen that shows the rewarded ad of MaxRewardedAd's stand-in, with a Close button that ends it.
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.applovin.mediation.ads.MaxRewardedAd;

public class AppLovinFullscreenActivity extends Activity {
    public static MaxRewardedAd ad;

    private MaxRewardedAd shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = ad;
        ad = null;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("Rewarded ad");
        layout.addView(text);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
        if (shown != null) shown.onDisplayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shown != null) shown.onClosed();
        shown = null;
    }
}
