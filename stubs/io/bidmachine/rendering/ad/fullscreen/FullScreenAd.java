// Stand-in for an internal class of the BidMachine SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package io.bidmachine.rendering.ad.fullscreen;

public class FullScreenAd {
    public static void b(FullScreenAd target, io.bidmachine.rendering.model.Error argument) {
    }
}
