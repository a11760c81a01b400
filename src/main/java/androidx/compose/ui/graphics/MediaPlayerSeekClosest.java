/*
 * Seeks a MediaPlayer to j milliseconds with SEEK_CLOSEST, which may land on a frame that is not a
 * sync frame.
 */
package androidx.compose.ui.graphics;

import android.media.MediaPlayer;

public final class MediaPlayerSeekClosest {

    public static void seekClosest(MediaPlayer mediaPlayer, long j) {
        mediaPlayer.seekTo(j, MediaPlayer.SEEK_CLOSEST);
    }
}
