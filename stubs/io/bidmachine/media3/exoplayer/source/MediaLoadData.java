// Stand-in for media3's MediaLoadData (io.bidmachine.media3.exoplayer.source, BidMachine's copy),
// reached by a branch of the merged class app.billing2.ResultDispatcher that the program never runs.
package io.bidmachine.media3.exoplayer.source;

public class MediaLoadData {
}
