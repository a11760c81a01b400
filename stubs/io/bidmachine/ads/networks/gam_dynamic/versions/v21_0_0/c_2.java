// Stand-in for an internal class of BidMachine's Google ad network adapter (not available here),
// with only the member that androidx.room.ActionRunnable calls; it does nothing.
package io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0;

import com.google.android.gms.ads.LoadAdError;

public class c_2 {
    public static class b_2 {
        public static void b(b_2 target, LoadAdError error) {
        }
    }
}
