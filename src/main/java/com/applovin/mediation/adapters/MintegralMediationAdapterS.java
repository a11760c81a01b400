/*
 * Subclasses the Mintegral MAX adapter so that it reports MintegralCustom as its ad network. It
 * also routes interstitial, rewarded and ad view loads, plus teardown, through AdapterCalls.run.
 * Each override supplies a lambda or method reference that calls the matching superclass method
 * with unchanged arguments and returns Unit.INSTANCE. callSuperOnDestroy gives outside code, such
 * as MintegralIndexedTask index 0, a way to reach the superclass teardown that it cannot call
 * through super itself.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import calls.AdapterCalls;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import kotlin.Unit;

@Keep
public class MintegralMediationAdapterS
        extends MintegralMediationAdapter {

    public MintegralMediationAdapterS(AppLovinSdk sdk) {
        super(sdk);
        // Set after super(sdk) returns, so anything the superclass constructor does still sees the
        // inherited value of adNetwork rather than this one.
        adNetwork = AdNetwork.MintegralCustom.INSTANCE;
    }

    /**
     * Returns Unit.INSTANCE so it can be passed as the value-returning callback AdapterCalls.run takes.
     */
    private Unit superOnDestroy() {
        super.onDestroy();
        return Unit.INSTANCE;

    }

    // Runs the superclass onDestroy for the given adapter.
    public static Unit callSuperOnDestroy(MintegralMediationAdapterS adapter) {
        // Static, so a caller that holds only the adapter can reach the private super call. It
        // runs the teardown directly rather than through AdapterCalls.run.
        return adapter.superOnDestroy();
    }

    // -- MaxAdapter methods --------------------------------------------------------------------

    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters,
                                   @Nullable final Activity activity,
                                   final MaxInterstitialAdapterListener listener) {
        // The lambda returns Unit.INSTANCE because AdapterCalls.run expects a value. activity may be null
        // and is passed on as is.
        AdapterCalls.run(() -> {
            super.loadInterstitialAd(parameters, activity, listener);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters,
                               @Nullable final Activity activity,
                               final MaxRewardedAdapterListener listener) {
        // Rewarded loads follow the interstitial path, and the lambda captures parameters,
        // activity and listener unchanged.
        AdapterCalls.run(() -> {
            super.loadRewardedAd(parameters, activity, listener);
            return Unit.INSTANCE;
        });

    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters,
                             final MaxAdFormat adFormat,
                             final Activity activity,
                             final MaxAdViewAdapterListener listener) {
        // Ad view formats take the same route, with adFormat passed on as given.
        AdapterCalls.run(() -> {
            super.loadAdViewAd(parameters, adFormat, activity, listener);
            return Unit.INSTANCE;
        });

    }

    @Override
    public void onDestroy() {
        // Uses the superOnDestroy method reference instead of a lambda, which gives the same
        // Unit-returning shape as the load overrides.
        AdapterCalls.run(this::superOnDestroy);
    }
}
