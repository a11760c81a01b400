// Stand-in for a class of the BidMachine SDK (its media3) (not available here), named by ExtraArgRunnable.
package io.bidmachine.media3.common;

public class VideoSize {
}
