// Stand-in for AppLovin's interstitial ad activity (com.applovin.adview.AppLovinInterstitialActivity): a
// plain full-screen screen that shows the ad of MaxInterstitialAd's stand-in; tapping the ad text is
// a click, the Close button ends it.
package com.applovin.adview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class AppLovinInterstitialActivity extends Activity {
    public static MaxInterstitialAd ad;

    private MaxInterstitialAd shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = ad;
        ad = null;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("Interstitial ad");
        text.setOnClickListener(v -> {
            if (shown != null) shown.onClicked();
        });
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
