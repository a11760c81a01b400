// Stand-in for AppLovin's AppLovinSdkSettings (com.applovin.sdk.AppLovinSdkSettings), with the verbose
// logging switch ApplovinFragment sets; it keeps it.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
