// Stand-in for an internal class of the Vungle SDK (not available here), with only the member that
// androidx.room.ActionRunnable calls; it does nothing.
package com.vungle.ads;

public class BaseFullscreenAd$play$2 {
    public static void b(BaseFullscreenAd ad, VungleError error) {
    }
}
