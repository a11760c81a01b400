// Stand-in for Amazon APS's interstitial screen (com.amazon.aps.ads.activity.ApsInterstitialActivity),
// with the internal member b() that ads.interstitial.InterstitialTouchListener calls on a touch; nothing
// in the program opens an APS interstitial (InterstitialTouchListener is made by no file), so it does nothing.
package com.amazon.aps.ads.activity;

import android.app.Activity;

public class ApsInterstitialActivity extends Activity {
    public void b() {
    }
}
