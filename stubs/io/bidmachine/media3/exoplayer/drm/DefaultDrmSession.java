// Stand-in for media3's DefaultDrmSession (BidMachine's copy), reached by a branch of the merged class
// app.billing2.DelegateAdapter and androidx.compose.foundation.a_2 that the program never runs; does nothing.
package io.bidmachine.media3.exoplayer.drm;

public class DefaultDrmSession {
    public static void a(Exception error, DrmSessionEventListener.EventDispatcher dispatcher) {
    }

    public static void b(DrmSessionEventListener.EventDispatcher dispatcher) {
    }
}
