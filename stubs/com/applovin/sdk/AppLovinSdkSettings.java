// Stand-in for AppLovin's AppLovinSdkSettings (com.applovin.sdk.AppLovinSdkSettings), with the verbose
// logging switch ApplovinFragment sets (the ads test mode); it keeps it and prints each change.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        if (enabled != verboseLogging) System.out.println("AppLovin verbose logging " + (enabled ? "on" : "off"));
        verboseLogging = enabled;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
