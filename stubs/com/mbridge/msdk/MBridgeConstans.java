// Stand-in for Mintegral's MBridgeConstans (com.mbridge.msdk.MBridgeConstans): the debug flag.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static boolean DEBUG;
}
