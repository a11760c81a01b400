/*
 * Returns Unity's current activity, or null when reading UnityPlayer.currentActivity throws any
 * Error or Exception, so callers must handle null.
 */
package com.lorrafen.unity;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.unity3d.player.UnityPlayer;

public final class UnityActivityProvider {
    @Nullable
    public static Activity getCurrentActivity() {
        try {
            return UnityPlayer.currentActivity;
        } catch (Error | Exception unused) {
            return null;
        }
    }
}
