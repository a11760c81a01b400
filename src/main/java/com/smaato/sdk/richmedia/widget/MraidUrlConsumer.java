/*
 * Delivers an MRAID URL to a web view callback, together with whether the owning web view has been
 * clicked.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.util.fi.Consumer;

public final class MraidUrlConsumer implements Consumer<RichMediaWebView.Callback> {

    public final RichMediaWebView.WebClient owner;

    public final String url;

    public MraidUrlConsumer(RichMediaWebView.WebClient client, String url) {
        this.owner = client;
        this.url = url;
    }

    @Override
    public final void accept(RichMediaWebView.Callback eventListener) {
        RichMediaWebView.Callback eventListener2 = eventListener;
        // The clicked flag is read when accept runs, not when the consumer is built, so it
        // reflects the state at delivery time.
        boolean booleanValue = owner.webView.clicked;
        eventListener2.handleMraidUrl(url, booleanValue);
    }
}
