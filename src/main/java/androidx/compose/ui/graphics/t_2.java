/*
 * Supplies a fixed thirty-minute Duration, and sets whether a job must wait until the battery is
 * not low.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;

import java.time.Duration;

public final class t_2 {

    public static Duration d() {
        return Duration.ofMinutes(30L);
    }

    public static void f(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }
}
