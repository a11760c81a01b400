// Stand-in for an internal class of the InMobi SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package com.inmobi.media;

public class D5 {
    public static void b(D5 target, String argument) {
    }
}
