package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import calls.AdapterCalls;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import lv.f0_2;

/**
 * Keeps InneractiveMediationAdapter behaviour but reports under a custom AdNetwork entry.
 */
@Keep
public class DigitalTurbineMediationAdapterS
        extends InneractiveMediationAdapter {

    public DigitalTurbineMediationAdapterS(AppLovinSdk sdk) {
        super(sdk);
        // Set after super(sdk), so it replaces any adNetwork value the superclass constructor
        // left.
        adNetwork = AdNetwork.InneractiveCustom.INSTANCE;

    }

    private f0_2 superOnDestroy() {
        super.onDestroy();
        return f0_2.a;
    }

    // Runs the superclass onDestroy for the given adapter.
    public static f0_2 callSuperOnDestroy(DigitalTurbineMediationAdapterS adapter) {
        return adapter.superOnDestroy();
    }

    // -- MaxAdapter methods --------------------------------------------------------------------

    @Override
    public void onDestroy() {
        // Teardown goes through AdapterCalls.run instead of calling super.onDestroy() here.
        AdapterCalls.run(this::superOnDestroy);
    }
}
