/*
 * Creates an AudioFocusRequest.Builder for the focus gain type the caller passes; f is empty and
 * does nothing.
 */
package androidx.compose.ui.graphics;

import android.media.AudioFocusRequest;

public final class AudioFocusRequestBuilder {

    public static AudioFocusRequest.Builder create(int i) {
        return new AudioFocusRequest.Builder(i);
    }

    public static void f() {
    }
}
