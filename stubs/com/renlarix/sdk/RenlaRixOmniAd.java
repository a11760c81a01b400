// Stand-in for an internal class of the RenlaRix ad SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package com.renlarix.sdk;

public class RenlaRixOmniAd {
    public static void b(RenlaRixOmniAd target, Position argument) {
    }

    public static class Position {
    }
}
