// Stand-in for Firebase Crashlytics' BreadcrumbSource (not available here), which the merged class
// app.runtime.DispatchingCallback implements in a branch that the program never runs.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
