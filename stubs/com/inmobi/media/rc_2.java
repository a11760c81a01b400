// Stand-in for an internal class of the InMobi SDK (not available here), with only the member that
// androidx.room.ActionRunnable calls; it does nothing.
package com.inmobi.media;

public class rc_2 {
    public static void a(rc_2 target, p1_2 argument) {
    }
}
