// Stand-in for an internal class of the AppLovin SDK (not available here), with only the member
// that androidx.room.ActionRunnable calls; it does nothing.
package com.applovin.impl;

public class v3_2 {
    public static void f(v3_2 target, String argument) {
    }
}
