/*
 * Applies one of four actions to the accepted object, chosen by kind: it reports a JavaScript
 * prompt as an ad violation, reloads a browser's web view, updates a VAST player view through
 * VastVideoPlayerPresenter, or tells a VAST element presenter that the configuration changed.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.browser.BrowserHost;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class DialogDispatchConsumer implements Consumer<Object> {

    public final int kind;

    public DialogDispatchConsumer(int i) {
        kind = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: ((RichMediaWebView.Callback) obj).onAdViolation("JS_PROMPT_DIALOG", ""); break;
            // requireNonNull throws if the browser has no web view, so the reload is not skipped
            // silently.
            case 1: Objects.requireNonNull(((BrowserHost) obj).browser.webView).reload(); break;
            case 2: VastVideoPlayerPresenter.updatePlayerView((VastVideoAdPlayerView) obj); break;
            // All kinds above 2 land here.
            default: ((VastElementPresenter) obj).onConfigurationChanged(); break;
        }
    }
}
