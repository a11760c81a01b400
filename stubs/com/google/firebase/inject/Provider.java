// Stand-in for Firebase's com.google.firebase.inject.Provider (firebase-components, not served by the
// registry), handed to a Deferred handler in a branch of the merged class app.runtime.DispatchingCallback.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
