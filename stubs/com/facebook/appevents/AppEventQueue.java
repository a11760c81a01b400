// Stand-in for an internal class of the Facebook SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package com.facebook.appevents;

public class AppEventQueue {
    public static void d(AccessTokenAppIdPair target, AppEvent argument) {
    }
}
