package com.lorrafen.edm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

@Keep
public final class CrashlyticsUtils {
    @Keep
    private static final String TAG = "[EDM]";

    @Keep
    public static void Anr(final int i) {
        // Blocking starts 300 ms after the call and runs on the main thread, because that is the
        // thread posted to.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                CrashlyticsUtils.blockMainThread(i);
            }
        }, 300L);
    }

    // Starts swipe input on a background thread and busy-waits on the calling thread for the given seconds
    private static void blockMainThread(int i) {
        new Thread(new ActionRunnable(0)).start();
        Log.d(TAG, "Wait ANR in com.lorrafen.edm");
        Log.i(TAG, "Lock thread " + Thread.currentThread().getName());
        long currentTimeMillis = System.currentTimeMillis();
        // i is in seconds; Thread.yield keeps the loop busy without sleeping, so the thread never
        // returns to its looper.
        while (System.currentTimeMillis() - currentTimeMillis < i * 1000) {
            Thread.yield();
        }
        Log.i(TAG, "Unlock thread " + Thread.currentThread().getName());
    }

    public static void simulateTouches() {
        try {
            // Seven swipes 150 ms apart take about 1.05 s in total, and all of them arrive while
            // the main thread is blocked.
            for (int i = 0; i < 7; i++) {
                Thread.sleep(150L);
                Runtime.getRuntime().exec("input swipe 100 100 200 200");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            // Rethrown unchecked, so a failed exec ends the background thread.
            throw new RuntimeException(e);
        }
    }
}
