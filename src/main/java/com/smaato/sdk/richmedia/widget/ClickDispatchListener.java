/*
 * Forwards a click, together with the frame layout given at construction, to one of two static
 * handlers. Kind 0 handles it as a ClosableView close click, and any other kind passes it to Ad.a.
 */
package com.smaato.sdk.richmedia.widget;

import android.view.View;
import android.widget.FrameLayout;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class ClickDispatchListener implements View.OnClickListener {

    public final FrameLayout view;

    public final int kind;

    public ClickDispatchListener(FrameLayout view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: ClosableView.handleCloseClick((ClosableView) view, v); break;
            // The layout must be a PNAPIContentInfoView here, or the cast throws.
            default: Ad.a((PNAPIContentInfoView) view, v); break;
        }
    }
}
