// Stand-in for Amazon APS's AdRegistration (com.amazon.device.ads.AdRegistration), with the test and
// log switches AmazonFragment calls; it keeps them.
package com.amazon.device.ads;

public class AdRegistration {
    private static boolean testing;
    private static boolean logging;

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }
}
