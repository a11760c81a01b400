// Stand-in for Smaato's VAST Linear model (com.smaato.sdk.video.vast.model.Linear), whose builder a
// branch of the merged class app.billing2.ResultDispatcher that the program never runs is given.
package com.smaato.sdk.video.vast.model;

public class Linear {
    public static class Builder {
    }
}
