/*
 * Copies an existing AudioFocusRequest into a new builder for changes, and applies font variation
 * settings such as "'wght' 700" to a Paint.
 */
package androidx.compose.ui.graphics;

import android.media.AudioFocusRequest;

public final class q_2 {

    public static AudioFocusRequest.Builder b(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void e(android.graphics.Paint paint, String str) {
        paint.setFontVariationSettings(str);
    }
}
