package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import calls.AdapterCalls;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import lv.f0_2;

/**
 * Keeps ByteDanceMediationAdapter behaviour but reports under a custom AdNetwork entry.
 */
@Keep
public class ByteDanceMediationAdapterS
        extends ByteDanceMediationAdapter {

    public ByteDanceMediationAdapterS(AppLovinSdk sdk) {
        super(sdk);
        // Set after super(sdk), so it replaces any adNetwork value the superclass constructor
        // left.
        adNetwork = AdNetwork.TikTokCustom.INSTANCE;
    }

    private f0_2 superOnDestroy() {
        super.onDestroy();
        return f0_2.a;
    }

    // Runs the superclass onDestroy for the given adapter.
    public static f0_2 callSuperOnDestroy(ByteDanceMediationAdapterS adapter) {
        return adapter.superOnDestroy();
    }

    // -- MaxAdapter methods --------------------------------------------------------------------

    @Override
    public void onDestroy() {
        // Teardown goes through AdapterCalls.run instead of calling super.onDestroy() here.
        AdapterCalls.run(this::superOnDestroy);
    }
}
