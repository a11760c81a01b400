/*
 * Bundles a held object with a case index so that one Consumer type can carry many callbacks.
 * accept switches on the index, casts the held object and the argument to that case's types, and
 * forwards them to a static helper, a listener or a MediaFile builder. The default branch follows
 * the same surface check as the surface-available branch in j, but calls the destroyed listener
 * instead.
 */
package com.smaato.sdk.core.lifecycle;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;

import java.util.ArrayList;
import java.util.List;

// Shared consumer whose action is selected by the index given at construction.
public final class k_2 implements Consumer {
    /**
     * Any value outside 0 to 8, negatives included, selects the default surface branch.
     */
    public final int a;
    /**
     * Captured operand. Depending on the case it is a listener, exception, orientation, builder,
     * list or holder, so its type must agree with the index.
     */
    public final Object b;

    public k_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                LifecycleAdapter.d((LifecycleAdapter) this.b, (Lifecycle.Observer) obj);
                return;
            case 1:
                // In this case the held value is a Boolean and the TextView is the argument,
                // unlike case 2, where the held object is the listener.
                InterstitialAdActivity.g((Boolean) this.b, (TextView) obj);
                return;
            case 2:
                ((EventListener) this.b).onAdOpened((InterstitialAd) obj);
                return;
            case 3:
                MraidJsProperties.b((MraidException) this.b, (ErrorListener) obj);
                return;
            case 4:
                MraidInteractor.b((MraidAppOrientation) this.b, (MraidInteractor.Callback) obj);
                return;
            case 5:
                RichMediaHtmlUtils.a((StringBuilder) this.b, (Boolean) obj);
                return;
            case 6:
                IconParser.c((ArrayList) this.b, (Exception) obj);
                return;
            case 7:
                ((com.smaato.sdk.video.vast.model.MediaFile.Builder) this.b).setUrl((String) obj);
                return;
            case 8:
                WrapperParser.h((List) this.b, (Exception) obj);
                return;
            default:
                SurfaceHolder surfaceHolder = (SurfaceHolder) this.b;
                VastSurfaceHolder.OnSurfaceDestroyedListener onSurfaceDestroyedListener = (VastSurfaceHolder.OnSurfaceDestroyedListener) obj;
                // Destruction is reported only when getSurface yields a non-null surface; on null
                // the call is skipped and accept returns.
                Surface surface = surfaceHolder.getSurface();
                if (surface != null) {
                    onSurfaceDestroyedListener.onSurfaceDestroyed(surface);
                    return;
                }
                return;
        }
    }
}
