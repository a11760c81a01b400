// Stand-in for AppLovin MAX's MaxAdapterResponseParameters
// (com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters).
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters {
}
