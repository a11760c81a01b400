// Stand-in for the Vungle SDK's error class (the SDK is not available here).
package com.vungle.ads;

public class VungleError {
}
