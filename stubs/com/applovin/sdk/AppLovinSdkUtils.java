// Stand-in for AppLovin's AppLovinSdkUtils (com.applovin.sdk.AppLovinSdkUtils): runOnUiThread posts
// to the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdkUtils {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
