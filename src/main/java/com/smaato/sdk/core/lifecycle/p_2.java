/*
 * Holds an object and a case index. accept casts both to the types of the selected case and
 * forwards them to ViewLifecycle, the interstitial view model, MraidInteractor, or the bitrate
 * setter of a MediaFile builder.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

// Shared consumer whose action is selected by the index given at construction.
public final class p_2 implements Consumer {
    /**
     * Values other than 0 to 2 fall to the default branch, which requires the held object to be a
     * MediaFile builder and the argument to be an Integer.
     */
    public final int a;
    public final Object b;

    public p_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                ViewLifecycle.a((ViewLifecycle) this.b, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((InterstitialAdBaseViewModel) this.b).onAdLoadingSucceeded((AdResponse) obj);
                return;
            case 2:
                MraidInteractor.m((String) this.b, (MraidInteractor.Callback) obj);
                return;
            default:
                ((com.smaato.sdk.video.vast.model.MediaFile.Builder) this.b).setBitrate((Integer) obj);
                return;
        }
    }
}
