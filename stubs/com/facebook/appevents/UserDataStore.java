// Stand-in for an internal class of the Facebook SDK (not available here), with only the members that ActionRunnable calls; they do nothing.
package com.facebook.appevents;

public class UserDataStore {
    public static void c() {
    }
}
