/*
 * Closes the expanded rich-media view when the back key is released on its dialog, using the same
 * close path as the close button.
 */
package com.smaato.sdk.richmedia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final RichMediaAdContentView.ExpandCallback owner;

    public final ClosableView closeView;

    /**
     * The handler argument is not stored because close is static.
     */
    public BackKeyListener(RichMediaCloseHandler richMediaCloseHandler, RichMediaAdContentView.ExpandCallback callback, ClosableView closableView) {
        this.owner = callback;
        this.closeView = closableView;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // back key released
        if (i == 4 && keyEvent.getAction() == 1) {
            RichMediaCloseHandler.close(owner, closeView);
        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }
}
