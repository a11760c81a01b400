/*
 * Keeps no state apart from its case index. accept treats the argument as the receiver and invokes
 * one fixed method on it, or passes a WebView to WebViewHelperUtil, so one instance can be applied
 * to many listeners.
 */
package com.smaato.sdk.core.lifecycle;

import android.webkit.WebView;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.WebViewHelperUtil;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

// Shared consumer whose action is selected by the index given at construction.
public final class m_2 implements Consumer {
    /**
     * Indices other than 0 to 2 reach the default branch, which calls onVideoResumed on the
     * argument.
     */
    public final int a;

    public m_2(int i) {
        this.a = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                ((ProcessLifecycleOwner.Listener) obj).onLastActivityStopped();
                return;
            case 1:
                WebViewHelperUtil.resetAndDestroyWebViewSafely((WebView) obj);
                return;
            case 2:
                ((VastVideoPlayer.EventListener) obj).onUnmute();
                return;
            default:
                ((com.smaato.sdk.video.vast.vastplayer.b_2.a_2) obj).onVideoResumed();
                return;
        }
    }
}
