// Stand-in for ExoPlayer's RequirementsWatcher (not available here), whose Listener the merged class
// app.runtime.DispatchingCallback implements in a branch that the program never runs.
package com.google.android.exoplayer2.scheduler;

public final class RequirementsWatcher {
    public interface Listener {
        void onRequirementsStateChanged(RequirementsWatcher watcher, int notMetRequirements);
    }
}
