// Stand-in for BidMachine's GAM adapter ad (io.bidmachine.ads.networks.gam.InternalGAMAd), reached by a
// branch of the merged class consent.impl.MultiDispatcher that no job here runs.
package io.bidmachine.ads.networks.gam;

public class InternalGAMAd {
}
