// Stand-in for BidMachine's bundled media3 CueGroup (io.bidmachine.media3.common.text.CueGroup), reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs.
package io.bidmachine.media3.common.text;

public final class CueGroup {
}
