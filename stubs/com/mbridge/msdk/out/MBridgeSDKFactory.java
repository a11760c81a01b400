// Stand-in for Mintegral's MBridgeSDKFactory (com.mbridge.msdk.out.MBridgeSDKFactory), giving the one
// SDK object with the consent calls MintegralFragment makes; it keeps them.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBridgeSDKFactory {
    private static final MBridgeSDK sdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }

    public static class MBridgeSDK {
        private boolean consentStatus;
        private boolean doNotTrack;

        public void setConsentStatus(Context context) {
            consentStatus = true;
        }

        public void setDoNotTrackStatus(boolean value) {
            doNotTrack = value;
        }
    }
}
