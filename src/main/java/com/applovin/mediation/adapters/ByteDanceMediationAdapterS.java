/*
 * Subclasses the ByteDance MAX adapter so that it reports TikTokCustom as its ad network and
 * routes teardown through AdapterCalls.run. onDestroy hands over the private superOnDestroy, while
 * callSuperOnDestroy runs that teardown directly.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import calls.AdapterCalls;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import kotlin.Unit;

@Keep
public class ByteDanceMediationAdapterS
        extends ByteDanceMediationAdapter {

    public ByteDanceMediationAdapterS(AppLovinSdk sdk) {
        super(sdk);
        // Set only after super(sdk) returns, so the superclass constructor still sees the
        // inherited adNetwork value.
        adNetwork = AdNetwork.TikTokCustom.INSTANCE;
    }

    /**
     * Needed because super.onDestroy returns void, while AdapterCalls.run takes a function that
     * returns a value.
     */
    private Unit superOnDestroy() {
        super.onDestroy();
        return Unit.INSTANCE;
    }

    // Runs the superclass onDestroy for the given adapter.
    public static Unit callSuperOnDestroy(ByteDanceMediationAdapterS adapter) {
        return adapter.superOnDestroy();
    }

    // -- MaxAdapter methods --------------------------------------------------------------------

    @Override
    public void onDestroy() {
        AdapterCalls.run(this::superOnDestroy);
    }
}
