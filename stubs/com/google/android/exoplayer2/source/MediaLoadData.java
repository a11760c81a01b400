// Stand-in for a class of the ExoPlayer (not available here), named by DispatchListener.
package com.google.android.exoplayer2.source;

public class MediaLoadData {
}
