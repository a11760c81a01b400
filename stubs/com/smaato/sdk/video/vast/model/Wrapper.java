// Stand-in for Smaato's VAST Wrapper (com.smaato.sdk.video.vast.model.Wrapper) and its Builder, named by
// a branch of the merged class com.lorrafen.wrappers.MultiCallback that the program never runs.
package com.smaato.sdk.video.vast.model;

public class Wrapper {
    public static class Builder {
    }
}
