// Stand-in for an internal class of the ironSource SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package com.ironsource;

public class ur$a {
    public static void b(mr_2 target, ir_2 argument) {
    }
}
