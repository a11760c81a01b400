// Stand-in for the Vungle SDK's full-screen ad base class (the SDK is not available here).
package com.vungle.ads;

public class BaseFullscreenAd {
}
