// Stand-in for Firebase Crashlytics' DisabledBreadcrumbSource (not available here), reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs; does nothing.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    }
}
