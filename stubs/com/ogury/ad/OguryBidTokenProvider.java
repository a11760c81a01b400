// Stand-in for the Ogury ads SDK's bid token provider (not available here), reached only by kind 4
// of the merged class app.consent3.ConsentEventFunction, which the program never runs; does nothing.
package com.ogury.ad;

public class OguryBidTokenProvider {
    public static Object a(OguryBidTokenListener listener, String token) {
        return null;
    }
}
