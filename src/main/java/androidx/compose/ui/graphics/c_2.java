/*
 * Creates an audio focus builder for a fixed gain type, and seeks a MediaPlayer to j milliseconds
 * with a fixed seek mode.
 */
package androidx.compose.ui.graphics;

import android.media.AudioFocusRequest;
import android.media.MediaPlayer;

public final class c_2 {

    public static AudioFocusRequest.Builder c() {
        return new AudioFocusRequest.Builder(2);
    }

    public static void e(MediaPlayer mediaPlayer, long j) {
        mediaPlayer.seekTo(j, 0);
    }
}
