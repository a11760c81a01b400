/*
 * Forwards three platform calls: wrapping an Intent as a JobWorkItem for JobScheduler, starting a
 * Typeface builder from an open font file descriptor, and registering a connection watcher's
 * receiver with flag value 4.
 */
package androidx.compose.ui.graphics;

import android.app.Application;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;

import com.smaato.sdk.core.network.BaseConnectionStatusWatcher;

import java.io.FileDescriptor;

public final class o_2 {

    public static JobWorkItem b(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static Typeface.Builder e(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }

    public static void h(Application application, BaseConnectionStatusWatcher.a_2 receiver, IntentFilter intentFilter) {
        // Registering on the Application ties the receiver to the process rather than to an
        // activity; the returned sticky intent is dropped.
        application.registerReceiver(receiver, intentFilter, 4);
    }
}
