// Stand-in for an internal class of the Smaato SDK (not available here), with only the members that DispatchListener calls; they do nothing.
package com.smaato.sdk.video.vast.model;

public class Extension {
    public static class Builder {
    }
}
