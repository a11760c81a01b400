/*
 * Builds a resolve-info flags value with no bits set, from the long zero.
 */
package com.adjust.sdk;

import android.content.pm.PackageManager;

public final class EmptyResolveInfoFlags {
    public static PackageManager.ResolveInfoFlags create() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }
}
