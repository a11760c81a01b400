package com.applovin.mediation.adapters;

import android.app.Activity;

import calls.AdapterCalls;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import lv.f0_2;

/**
 * Keeps IronSourceMediationAdapter behaviour but reports under a custom AdNetwork entry and routes
 * banner loads and teardown through AdapterCalls.run.
 */
public class IronSourceMediationAdapterS
        extends IronSourceMediationAdapter {

    public IronSourceMediationAdapterS(AppLovinSdk sdk) {
        super(sdk);
        // Set after super(sdk), so it replaces any adNetwork value the superclass constructor
        // left.
        adNetwork = AdNetwork.IronSourceCustom.INSTANCE;
    }

    /**
     * Returns f0_2.a so it can be passed as the value-returning callback AdapterCalls.run takes.
     */
    private f0_2 superOnDestroy() {
        super.onDestroy();
        return f0_2.a;
    }

    // Runs the superclass onDestroy for the given adapter.
    public static f0_2 callSuperOnDestroy(IronSourceMediationAdapterS adapter) {
        return adapter.superOnDestroy();
    }

    // -- MaxAdapter methods --------------------------------------------------------------------
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters,
                             final MaxAdFormat adFormat,
                             final Activity activity,
                             final MaxAdViewAdapterListener listener) {
        // The lambda returns f0_2.a because AdapterCalls.run expects a value.
        AdapterCalls.run(() -> {
            super.loadAdViewAd(parameters, adFormat, activity, listener);
            return f0_2.a;
        });
    }

    @Override
    public void onDestroy() {
        AdapterCalls.run(this::superOnDestroy);
    }
}
