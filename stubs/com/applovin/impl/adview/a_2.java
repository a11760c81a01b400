// Stand-in for an internal class of the AppLovin SDK (not available here), with only the member
// that androidx.room.ActionRunnable calls; it does nothing.
package com.applovin.impl.adview;

import android.webkit.WebView;

public class a_2 {
    public static void t(a_2 target, WebView webView) {
    }
}
