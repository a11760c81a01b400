package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

@Keep
public final class RamUtils {
    @Keep
    public static String getRamUsage() {
        Locale locale = Locale.US;
        Context application = UnityPlayer.currentActivity.getApplicationContext();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) application.getSystemService("activity")).getMemoryInfo(memoryInfo);
        return toMB(memoryInfo.availMem) + "/" + toMB(memoryInfo.totalMem);
    }

    private static String toMB(long j) {
        // 1048576 = 1024 * 1024. "%.0f" rounds to a whole number, e.g. 1572864 bytes gives "2".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%.0f", Double.valueOf(j / 1048576.0d));
    }
}
