/*
 * Pairs a held object with a case index and, on accept, routes the argument by that index.
 * Depending on the case, it forwards to static helpers, calls a listener with the held value, sets
 * a VAST model field, or reports a surface's size. The held object and the argument swap roles
 * between cases, so each caller must supply the types its case casts to.
 */
package com.smaato.sdk.core.lifecycle;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

import java.util.ArrayList;

// Shared consumer whose action is selected by the index given at construction.
public final class j implements Consumer {
    /**
     * Values outside 0 to 8, negatives included, all select the default branch, which treats the
     * held object as a SurfaceHolder.
     */
    public final int a;
    public final Object b;

    public j(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(final Object obj) {
        switch (this.a) {
            case 0:
                LifecycleAdapter.b((LifecycleAdapter) this.b, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((EventListener) this.b).onAdLoaded((InterstitialAd) obj);
                return;
            case 2:
                ((RichMediaAdContentView.Callback) this.b).onUseCustomClose((Boolean) obj);
                return;
            case 3:
                MraidJsProperties.c((MraidException) this.b, (ErrorListener) obj);
                return;
            case 4:
                ((Consumer) obj).accept((String) this.b);
                return;
            case 5:
                RichMediaHtmlUtils.c((String) obj, (StringBuilder) this.b);
                return;
            case 6:
                AdParser.d((ArrayList) this.b, (Exception) obj);
                return;
            case 7:
                ((Companion.Builder) this.b).setExpandedHeight((Float) obj);
                return;
            case 8:
                ((com.smaato.sdk.video.vast.model.VastTree.Builder) this.b).setVersion((String) obj);
                return;
            default:
                SurfaceHolder surfaceHolder = (SurfaceHolder) this.b;
                VastSurfaceHolder.OnSurfaceAvailableListener onSurfaceAvailableListener = (VastSurfaceHolder.OnSurfaceAvailableListener) obj;
                // The listener is only called when getSurface yields a non-null surface; otherwise
                // accept returns without notifying anyone.
                Surface surface = surfaceHolder.getSurface();
                if (surface != null) {
                    // Width and height come from the holder's current frame rect, so a 1080 by 607
                    // frame is reported as 1080 and 607.
                    Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
                    onSurfaceAvailableListener.onSurfaceAvailable(surface, surfaceFrame.width(), surfaceFrame.height());
                    return;
                }
                return;
        }
    }
}
