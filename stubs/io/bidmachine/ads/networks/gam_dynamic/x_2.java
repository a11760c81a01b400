// Stand-in for an internal class of BidMachine's GAM adapter (io.bidmachine.ads.networks.gam_dynamic.x_2),
// reached by a branch of the merged class consent.impl.MultiDispatcher that the program never runs; does nothing.
package io.bidmachine.ads.networks.gam_dynamic;

public class x_2 {
    public static Object b(x_2 target) {
        return null;
    }
}
