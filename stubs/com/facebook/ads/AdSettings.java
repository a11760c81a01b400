// Stand-in for Meta Audience Network's AdSettings (com.facebook.ads.AdSettings), with the test and
// data-processing settings FacebookFragment calls; it keeps them.
package com.facebook.ads;

public class AdSettings {
    private static boolean debugBuild;
    private static boolean testMode;
    private static String[] dataProcessingOptions = new String[0];

    public static void setDebugBuild(boolean enabled) {
        debugBuild = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
    }
}
