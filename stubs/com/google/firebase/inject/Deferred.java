// Stand-in for Firebase's com.google.firebase.inject.Deferred (firebase-components, not served by the
// registry); the merged class app.runtime.DispatchingCallback implements its DeferredHandler.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
