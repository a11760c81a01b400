// Stand-in for Firebase Crashlytics' BreadcrumbHandler (not available here), reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
}
