// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponentDeferredProxy (not available here),
// holding the native component once available; reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>(null);
}
