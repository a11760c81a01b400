/*
 * Subclasses the Smaato MAX adapter so that it reports SmaatoCustom as its ad network and runs
 * teardown through AdapterCalls.run. onDestroy passes the private superOnDestroy as a
 * Unit-returning method reference. callSuperOnDestroy lets SmaatoIndexedTask run the same teardown
 * directly.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import calls.AdapterCalls;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import kotlin.Unit;

@Keep
public class SmaatoMediationAdapterS
        extends SmaatoMediationAdapter {

    public SmaatoMediationAdapterS(AppLovinSdk sdk) {
        super(sdk);
        // Assigned after super(sdk), so the superclass constructor does not see this value.
        adNetwork = AdNetwork.SmaatoCustom.INSTANCE;
    }

    // Runs the superclass onDestroy for the given adapter.
    public static Unit callSuperOnDestroy(SmaatoMediationAdapterS adapter) {
        return adapter.superOnDestroy();
    }

    /**
     * Needed because super.onDestroy is void, while AdapterCalls.run takes a function that returns
     * a value.
     */
    private Unit superOnDestroy() {
        super.onDestroy();
        return Unit.INSTANCE;
    }

    // -- MaxAdapter methods --------------------------------------------------------------------
    @Override
    public void onDestroy() {
        AdapterCalls.run(this::superOnDestroy);
    }
}
