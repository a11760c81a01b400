// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponent (not available here), reached by a branch of the merged class app.runtime.DispatchingCallback that no job here runs.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
