package com.applovin.mediation.adapters;

import android.app.Activity;

import calls.AdapterCalls;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import kotlin.Unit;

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
     * Returns Unit.INSTANCE so it can be passed as the value-returning callback AdapterCalls.run takes.
     */
    private Unit superOnDestroy() {
        super.onDestroy();
        return Unit.INSTANCE;
    }

    // Runs the superclass onDestroy for the given adapter.
    public static Unit callSuperOnDestroy(IronSourceMediationAdapterS adapter) {
        return adapter.superOnDestroy();
    }

    // -- MaxAdapter methods --------------------------------------------------------------------
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters,
                             final MaxAdFormat adFormat,
                             final Activity activity,
                             final MaxAdViewAdapterListener listener) {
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
