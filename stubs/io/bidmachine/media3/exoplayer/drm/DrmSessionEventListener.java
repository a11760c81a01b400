// Stand-in for media3's DrmSessionEventListener (BidMachine's copy), whose dispatcher a branch of the
// merged class app.billing2.DelegateAdapter that the program never runs is given.
package io.bidmachine.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    class EventDispatcher {
    }
}
