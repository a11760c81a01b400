// Stand-in for BidMachine's native-ad VideoPlayerActivity (io.bidmachine.nativead.view), reached by a
// branch of the merged class app.billing.CallbackBridge that the program never runs; gives nothing.
package io.bidmachine.nativead.view;

public class VideoPlayerActivity {
    public static Object a(VideoPlayerActivity target) {
        return null;
    }
}
