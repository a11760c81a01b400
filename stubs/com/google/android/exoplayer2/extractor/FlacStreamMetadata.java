// Stand-in for ExoPlayer's FlacStreamMetadata (com.google.android.exoplayer2.extractor), reached by a
// branch of the merged class app.billing2.DelegateAdapter that the program never runs; gives sample 0.
package com.google.android.exoplayer2.extractor;

public class FlacStreamMetadata {
    public long getSampleNumber(long timeUs) {
        return 0;
    }
}
