/*
 * Performs one of four no-argument actions on the accepted object, chosen by kind: it reports a
 * JavaScript alert as an ad violation, moves a browser's web view forward, dispatches an MRAID
 * callback, or shows a video player's progress indicator.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.browser.BrowserHost;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class AlertDispatchConsumer implements Consumer<Object> {

    public final int kind;

    public AlertDispatchConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: ((RichMediaWebView.Callback) obj).onAdViolation("JS_ALERT_DIALOG", ""); break;
            // requireNonNull makes a browser without a web view fail here rather than inside
            // goForward.
            case 1: Objects.requireNonNull(((BrowserHost) obj).browser.webView).goForward(); break;
            case 2: MraidInteractor.dispatchCallback((MraidInteractor.Callback) obj); break;
            default: ((VastVideoAdPlayerView) obj).showProgressIndicator(true); break;
        }
    }
}
