/*
 * Depending on the kind fixed at construction, either reports a blocked JavaScript confirm dialog
 * as an ad violation with an empty detail, or steps a browser's web view back.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.browser.BrowserHost;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ConfirmDialogConsumer implements Consumer<Object> {

    public final int kind;

    public ConfirmDialogConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: ((RichMediaWebView.Callback) obj).onAdViolation("JS_CONFIRM_DIALOG", ""); break;
            // Every kind except 0 takes this branch.
            default: Objects.requireNonNull(((BrowserHost) obj).browser.webView).goBack(); break;
        }
    }
}
