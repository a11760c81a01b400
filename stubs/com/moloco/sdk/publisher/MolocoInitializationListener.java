// Stand-in for Moloco's com.moloco.sdk.publisher.MolocoInitializationListener, which the merged class
// app.runtime.DispatchingCallback implements in a branch that the program never runs.
package com.moloco.sdk.publisher;

public interface MolocoInitializationListener {
    void onMolocoInitializationStatus(MolocoInitStatus status);
}
