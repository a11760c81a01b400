// Stand-in for ExoPlayer's CueGroup (com.google.android.exoplayer2.text.CueGroup), named by a branch
// of the merged class com.lorrafen.wrappers.MultiCallback that the program never runs.
package com.google.android.exoplayer2.text;

public final class CueGroup {
}
