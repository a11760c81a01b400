// Stand-in for the Adjust SDK's entry point (com.adjust.sdk.Adjust), whose package tree does not
// resolve here. Gives the one default instance.
package com.adjust.sdk;

public class Adjust {
    private static final AdjustInstance defaultInstance = new AdjustInstance();

    public static synchronized AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }
}
