package androidx.compose.ui.graphics;

import android.content.ClipData;
import android.media.metrics.PlaybackMetrics;
import android.view.ContentInfo;

public final class b_2 {

    public static PlaybackMetrics.Builder d(PlaybackMetrics.Builder builder) {
        // Sets a fixed version. PlaybackMetricsPlayerVersion sets a different one, and the later call
        // on a builder wins.
        return builder.setPlayerVersion("1.1.0");
    }

    public static ContentInfo.Builder e(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void g(PlaybackMetrics.Builder builder, int i) {
        // i should be one of the PlaybackMetrics DRM type constants.
        builder.setDrmType(i);
    }
}
