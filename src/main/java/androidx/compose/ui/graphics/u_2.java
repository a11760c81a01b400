/*
 * Forwards three platform calls: a job storage constraint, registering an orientation receiver
 * with flag value 4, and setting a view's autofill importance to value 1.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.smaato.sdk.richmedia.widget.OrientationBroadcastReceiver;

public final class u_2 {

    public static void e(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static void f(Context context, OrientationBroadcastReceiver orientationBroadcastReceiver, IntentFilter intentFilter) {
        // The sticky intent returned by registerReceiver is dropped, so callers cannot read the
        // current broadcast state from here.
        context.registerReceiver(orientationBroadcastReceiver, intentFilter, 4);
    }

    public static void g(View view) {
        view.setImportantForAutofill(1);
    }
}
