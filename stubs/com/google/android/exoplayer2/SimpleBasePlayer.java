// Stand-in for ExoPlayer's SimpleBasePlayer (com.google.android.exoplayer2.SimpleBasePlayer), reached
// by a branch of the merged class app.billing2.ArgAdapter that the program never runs; does nothing.
package com.google.android.exoplayer2;

public class SimpleBasePlayer {
    public static final class State {
    }

    public static void b(State state, Player.Listener listener) {
    }
}
