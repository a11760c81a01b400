// Stand-in for ExoPlayer's Id3Decoder with its FramePredicate, which the merged class androidx.compose.foundation.a_2, which the program never runs, implements; the predicate
// it calls (R8 name a) accepts nothing.
package com.google.android.exoplayer2.metadata.id3;

public class Id3Decoder {
    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    public static boolean a(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}
