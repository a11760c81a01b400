// Stand-in for an internal class of the InMobi SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package com.inmobi.ads;

public class InMobiBanner {
    public static void a(InMobiBanner target, kotlin.jvm.functions.Function0 argument) {
    }
}
