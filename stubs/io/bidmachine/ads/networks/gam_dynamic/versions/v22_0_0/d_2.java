// Stand-in for an internal class of the BidMachine SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0;

public class d_2 {
    public static class b_2 {
        public static void b(b_2 target, com.google.android.gms.ads.LoadAdError argument) {
        }
    }
}
