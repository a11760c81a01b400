// Stand-in for ExoPlayer's BinarySearchSeeker (com.google.android.exoplayer2.extractor), whose
// converter interface the merged class app.billing2.DelegateAdapter implements in a branch the program
// never runs.
package com.google.android.exoplayer2.extractor;

public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
