// Stand-in for ExoPlayer's Log wrapper (com.google.android.exoplayer2.util.Log), which
// the merged class androidx.compose.foundation.a_2, which the program never runs, logs through; passes warnings to android.util.Log.
package com.google.android.exoplayer2.util;

public class Log {
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
