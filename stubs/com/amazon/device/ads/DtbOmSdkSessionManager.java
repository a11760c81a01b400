// Stand-in for an internal class of the Amazon APS SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package com.amazon.device.ads;

public class DtbOmSdkSessionManager {
    public static void i(DtbOmSdkSessionManager target, android.webkit.WebView argument) {
    }
}
