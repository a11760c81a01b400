// Stand-in for AppLovin MAX's ironSource adapter (com.applovin.mediation.adapters.IronSourceMediationAdapter)
// as this app builds it: it reports under its adNetwork. Loads nothing.
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

public class IronSourceMediationAdapter {
    protected AdNetwork adNetwork = AdNetwork.IronSource.INSTANCE;

    public IronSourceMediationAdapter(AppLovinSdk sdk) {
    }

    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat,
                             Activity activity, MaxAdViewAdapterListener listener) {
    }

    public void onDestroy() {
    }
}
