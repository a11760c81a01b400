package com.smaato.sdk.richmedia.widget;

import android.content.DialogInterface;
import android.widget.ImageButton;

public final class ExpandShowListener implements DialogInterface.OnShowListener {

    public final RichMediaAdContentView.ExpandCallback owner;

    public final ClosableView closeView;

    public ExpandShowListener(RichMediaAdContentView.ExpandCallback callback, ClosableView closableView) {
        this.owner = callback;
        this.closeView = closableView;
    }

    /**
     * Runs once the expanded dialog is shown: the MRAID presenter learns of the expansion, and the
     * close button is registered as a friendly obstruction (closing removes it), before the view
     * callback reports onAdExpanded.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ImageButton closeButton = closeView.getCloseButton();
        RichMediaAdContentView richMediaAdContentView = owner.contentView;
        richMediaAdContentView.mraidPresenter.onWasExpanded();
        richMediaAdContentView.richMediaViewCallback.registerFriendlyObstruction(closeButton);
        richMediaAdContentView.richMediaViewCallback.onAdExpanded(richMediaAdContentView);
    }
}
