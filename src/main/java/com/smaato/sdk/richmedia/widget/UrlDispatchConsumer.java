/*
 * Hands a stored URL to one of two receivers: for kind 0, a rich-media web view callback as a
 * clicked URL; for any other kind, a VAST element presenter through
 * VastElementView.passUrlToPresenter.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class UrlDispatchConsumer implements Consumer<Object> {

    public final String url;

    public final int kind;

    /**
     * The same URL is passed on every accept call.
     */
    public UrlDispatchConsumer(String url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: ((RichMediaWebView.Callback) obj).onUrlClicked(url); break;
            default: VastElementView.passUrlToPresenter(url, (VastElementPresenter) obj); break;
        }
    }
}
