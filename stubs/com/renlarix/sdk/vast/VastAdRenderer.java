// Stand-in for RenlaRix's VAST renderer (com.renlarix.sdk.vast.VastAdRenderer), reached by a branch of
// the merged class app.billing2.ArgAdapter that the program never runs; does nothing.
package com.renlarix.sdk.vast;

public class VastAdRenderer {
    public static void g(VastAdRenderer target, boolean isFullscreen) {
    }
}
