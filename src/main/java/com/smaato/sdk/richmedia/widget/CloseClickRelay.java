/*
 * Lets the close button of an expanded view run the same close sequence as the dialog's back key,
 * by passing its stored callback and view to RichMediaCloseHandler.close.
 */
package com.smaato.sdk.richmedia.widget;

public final class CloseClickRelay implements ClosableView.OnCloseClickListener {

    public final RichMediaAdContentView.ExpandCallback owner;

    public final ClosableView closeView;

    /**
     * The handler instance is ignored because close is static.
     */
    public CloseClickRelay(RichMediaCloseHandler richMediaCloseHandler, RichMediaAdContentView.ExpandCallback callback, ClosableView closableView) {
        this.owner = callback;
        this.closeView = closableView;
    }

    @Override
    public final void onCloseClick() {
        RichMediaCloseHandler.close(owner, closeView);
    }
}
