// Stand-in for the AppLovin MAX adapter interface (com.applovin.mediation.adapter.MaxAdapter) with its
// initialization status and completion listener, which the merged class consent.impl.MultiAdapterCallback
// implements.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    enum InitializationStatus {
        INITIALIZED_SUCCESS,
        INITIALIZED_FAILURE
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }
}
