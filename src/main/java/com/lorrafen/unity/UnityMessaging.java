/*
 * Shared static holders for the Handler that UnityMessage.send posts to and for a
 * JavaMessageHandler; both start null, and send drops messages while the handler is null.
 */
package com.lorrafen.unity;

import android.os.Handler;

import androidx.annotation.Nullable;

public final class UnityMessaging {
    @Nullable
    public static Handler handler = null;
    @Nullable
    public static JavaMessageHandler messageHandler = null;
}
