package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import calls.AdapterCalls;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import lv.f0_2;

/**
 * Keeps SmaatoMediationAdapter behaviour but reports under a custom AdNetwork entry.
 */
@Keep
public class SmaatoMediationAdapterS
        extends SmaatoMediationAdapter {

    public SmaatoMediationAdapterS(AppLovinSdk sdk) {
        super(sdk);
        // Set after super(sdk), so it replaces any adNetwork value the superclass constructor
        // left.
        adNetwork = AdNetwork.SmaatoCustom.INSTANCE;
    }

    // Runs the superclass onDestroy for the given adapter.
    public static f0_2 callSuperOnDestroy(SmaatoMediationAdapterS adapter) {
        // Static bridge used by SmaatoIndexedTask index 0.
        return adapter.superOnDestroy();
    }

    private f0_2 superOnDestroy() {
        super.onDestroy();
        return f0_2.a;
    }

    // -- MaxAdapter methods --------------------------------------------------------------------
    @Override
    public void onDestroy() {
        AdapterCalls.run(this::superOnDestroy);
    }
}
