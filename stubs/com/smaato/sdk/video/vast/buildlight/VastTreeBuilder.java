// Stand-in for an internal class of the Smaato SDK (not available here), with only the members that DispatchListener calls; they do nothing.
package com.smaato.sdk.video.vast.buildlight;

public class VastTreeBuilder {
    public static void a(java.util.HashSet target, com.smaato.sdk.video.fi.NonNullConsumer consumer, VastResult result) {
    }
}
