// Stand-in for ExoPlayer's DownloadManager (not available here), reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs; does nothing.
package com.google.android.exoplayer2.offline;

public final class DownloadManager {
    public static void b(DownloadManager target, com.google.android.exoplayer2.scheduler.RequirementsWatcher watcher, int notMetRequirements) {
    }
}
