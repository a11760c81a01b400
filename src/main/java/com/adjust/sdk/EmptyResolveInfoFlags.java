package com.adjust.sdk;

import android.content.pm.PackageManager;

public final class d_2 {
    /**
     * Needs API 33 or newer, where ResolveInfoFlags exists; zero requests no flags.
     */
    public static PackageManager.ResolveInfoFlags a() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }
}
