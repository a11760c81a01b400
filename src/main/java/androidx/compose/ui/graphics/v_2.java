/*
 * Creates a notification channel with the fixed id fcm_fallback_notification_channel, named by
 * str, and builds a class loader that loads dex code from a byte buffer under the given parent
 * loader.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class v_2 {

    public static NotificationChannel a(String str) {
        return new NotificationChannel("fcm_fallback_notification_channel", str, 3);
    }

    public static InMemoryDexClassLoader d(ByteBuffer byteBuffer, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(byteBuffer, classLoader);
    }
}
