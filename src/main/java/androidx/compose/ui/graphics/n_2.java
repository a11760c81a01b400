/*
 * Starts a Typeface builder from a font path inside the app's assets, and enqueues one work item
 * under the given job; the int result of enqueue is discarded.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class n_2 {

    public static Typeface.Builder c(AssetManager assetManager, String str) {
        return new Typeface.Builder(assetManager, str);
    }

    public static void i(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
