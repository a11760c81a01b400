// Stand-in for AppLovin MAX's MaxAdViewAdapterListener
// (com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener).
package com.applovin.mediation.adapter.listeners;

public interface MaxAdViewAdapterListener {
}
