/*
 * Puts three unrelated zero-argument actions behind one Function0, chosen by the index fixed at
 * construction and applied to target when invoke runs. Index 0 tears down an InMobi adapter
 * through its superclass onDestroy, and index 1 calls MraidAdRenderer.c. Any other index builds a
 * new client from the provider's client with both plain and SSL redirects turned off.
 */
package com.applovin.mediation.adapters;

import com.renlarix.sdk.mraid.MraidAdRenderer;

import http.HttpClientProvider;

// Runs one of several bundled functions, picked by index.
public final class InMobiIndexedTask implements kotlin.jvm.functions.Function0<Object> {

    /**
     * Picks the branch in invoke. target must be the type that branch casts to, or invoke throws
     * ClassCastException.
     */
    public final int index;
    public final Object target;

    public InMobiIndexedTask(Object task, int i) {
        this.index = i;
        this.target = task;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return InMobiMediationAdapterS.callSuperOnDestroy(
                        (InMobiMediationAdapterS) this.target);
            case 1:
                return MraidAdRenderer.c((MraidAdRenderer) this.target);
            default:
                return ((HttpClientProvider) this.target).clientSource.getClient().newBuilder().followSslRedirects(
                        false).followRedirects(false).build();
        }
    }
}
