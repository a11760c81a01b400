// Stand-in for ExoPlayer's Player (com.google.android.exoplayer2.Player) and its Listener, reached by
// a branch of the merged class app.billing2.ArgAdapter that the program never runs.
package com.google.android.exoplayer2;

public interface Player {
    interface Listener {
    }
}
