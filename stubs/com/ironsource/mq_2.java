// Stand-in for an internal class of the ironSource SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package com.ironsource;

public class mq_2 {
    public static void c(mq_2 target, com.ironsource.mediationsdk.logger.IronSourceError argument) {
    }
}
