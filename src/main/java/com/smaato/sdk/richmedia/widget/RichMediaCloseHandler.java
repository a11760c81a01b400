/*
 * Holds the shared close sequence for an expanded rich-media view, used by both the back key
 * listener and the close button listener.
 */
package com.smaato.sdk.richmedia.widget;

import android.app.Dialog;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RichMediaCloseHandler {

    @Nullable
    public Dialog dialog;

    /**
     * The presenter handles the close first, then the close button stops being a friendly
     * obstruction. The ad view is refreshed with the content view's web view only when the
     * callback's shouldUpdate flag is set.
     */
    public static void close(@NonNull RichMediaAdContentView.ExpandCallback callback, @NonNull ClosableView closableView) {
        ImageButton imageButton = closableView.getCloseButton();
        RichMediaAdContentView richMediaAdContentView = callback.contentView;
        richMediaAdContentView.mraidPresenter.handleClose();
        richMediaAdContentView.richMediaViewCallback.removeFriendlyObstruction(imageButton);
        if (callback.shouldUpdate) {
            richMediaAdContentView.richMediaViewCallback.updateAdView(richMediaAdContentView.webView);
        }
    }
}
