// Stand-in for an internal class of the InMobi SDK (not available here), with only the members that ActionRunnable calls; they do nothing.
package com.inmobi.media;

public class h2_2 {
    public static void a() {
    }
}
