package com.lorrafen.wrappers;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.ExtraArgRunnable;
import com.lorrafen.unity.JavaMessageHandler;

/**
 * Internal delegate for data exchange between Java wrappers and the JavaMessageHandler.
 *
 * <p>Messages are posted through {@link #unityMainThreadHandler}, which is bound to the
 * thread that first calls Initialize.
 */
public class WrapperMessageSender {

    @Nullable
    private static JavaMessageHandler javaMessageHandler;

    /**
     * Handler used to post messages; created on the first Initialize call.
     */
    @Nullable
    private static Handler unityMainThreadHandler;

    /**
     * A later call replaces the message handler but keeps the Handler and the thread it was first
     * bound to.
     */
    public static void Initialize(JavaMessageHandler javaMessageHandler) {
        WrapperMessageSender.javaMessageHandler = javaMessageHandler;
        if (unityMainThreadHandler == null) {
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none.
            unityMainThreadHandler = new Handler();
        }
    }

    /**
     * Posts the message to the JavaMessageHandler through {@link #unityMainThreadHandler}.
     */
    public static void SendMessage(@NonNull String method, @NonNull String data) {
        // Messages sent before Initialize are dropped, because runOnUnityThread posts only when a
        // Handler exists.
        runOnUnityThread(new ExtraArgRunnable(2, method, data));
    }

    /**
     * Hands the message directly to the JavaMessageHandler, if one is set.
     */
    public static void deliverMessage(String method, String message) {
        // Runs on the caller's thread; nothing happens while no JavaMessageHandler is set.
        deliverToHandler(method, message);
    }

    private static void deliverToHandler(String method, String message) {
        JavaMessageHandler handler = javaMessageHandler;
        if (handler != null) {
            handler.onMessage(method, message);
        }
    }

    private static void runOnUnityThread(@NonNull Runnable action) {
        Handler handler = unityMainThreadHandler;
        if (handler != null) {
            handler.post(action);
        }
    }
}
