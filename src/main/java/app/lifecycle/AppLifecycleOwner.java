/*
 * Exposes the shared AppLifecycle.lifecycle through LifecycleOwner, so any instance reports that
 * one lifecycle.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class AppLifecycleOwner implements LifecycleOwner {
    @Override
    public Lifecycle getLifecycle() {
        return AppLifecycle.lifecycle;
    }
}
