/*
 * Subclasses the Vungle MAX adapter so that it reports VungleCustom as its ad network and sends ad
 * view loading and teardown through AdapterCalls.run. Each override supplies a Unit-returning
 * function that calls the superclass method with its arguments unchanged. callSuperOnDestroy is
 * the entry point that VungleIndexedTask index 0 uses to run the superclass teardown directly.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;

import calls.AdapterCalls;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import kotlin.Unit;

@Keep
public class VungleMediationAdapterS
        extends VungleMediationAdapter {

    public VungleMediationAdapterS(AppLovinSdk sdk) {
        super(sdk);
        // Set after super(sdk) returns, so the superclass constructor still sees the inherited
        // adNetwork.
        adNetwork = AdNetwork.VungleCustom.INSTANCE;
    }

    /**
     * Needed because super.onDestroy is void, while AdapterCalls.run takes a function that returns
     * a value.
     */
    private Unit superOnDestroy() {
        super.onDestroy();
        return Unit.INSTANCE;
    }

    // Runs the superclass onDestroy for the given adapter.
    public static Unit callSuperOnDestroy(VungleMediationAdapterS adapter) {
        // Calls the teardown at once, bypassing AdapterCalls.run.
        return adapter.superOnDestroy();
    }

    // -- MaxAdapter methods --------------------------------------------------------------------

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity,
                             MaxAdViewAdapterListener listener) {
        // The lambda returns Unit.INSTANCE because AdapterCalls.run expects a value.
        AdapterCalls.run(() -> {
            super.loadAdViewAd(parameters, adFormat, activity, listener);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroy() {
        AdapterCalls.run(this::superOnDestroy);
    }
}
