// Stand-in for an internal class of the BidMachine SDK (its media3) (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package io.bidmachine.media3.exoplayer.video;

public interface VideoRendererEventListener {
    class EventDispatcher {
        public static void j(EventDispatcher target, io.bidmachine.media3.common.VideoSize argument) {
        }
    }
}
