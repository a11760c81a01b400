// Stand-in for Unity Ads' WebViewBridgeInterface (com.unity3d.services.core.webview.bridge), reached by a branch of the merged class consent.impl.MultiAdapterCallback, which nothing here creates;
// does nothing.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

public class WebViewBridgeInterface {
    public void onHandleCallback(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame,
            JavaScriptReplyProxy replyProxy) {
    }
}
