package androidx.work.impl.utils;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitReasons {
    // Returns all recorded process exit reasons for this package, without a limit.
    public static List getAll(ActivityManager manager) {
        // A pid of 0 matches every process of the package. This call exists only from API level
        // 30.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
