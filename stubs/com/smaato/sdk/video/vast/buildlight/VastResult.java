// Stand-in for a class of the Smaato SDK (not available here), named by DispatchListener.
package com.smaato.sdk.video.vast.buildlight;

public class VastResult {
}
