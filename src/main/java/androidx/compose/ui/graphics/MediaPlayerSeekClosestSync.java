/*
 * Seeks a MediaPlayer to the sync frame nearest to j milliseconds; c is an empty method that does
 * nothing.
 */
package androidx.compose.ui.graphics;

import android.media.MediaPlayer;

public final class MediaPlayerSeekClosestSync {

    public static void c() {
    }

    public static void seekClosestSync(MediaPlayer mediaPlayer, long j) {
        mediaPlayer.seekTo(j, MediaPlayer.SEEK_CLOSEST_SYNC);
    }
}
