// Stand-in for RenlaRix's video player FullscreenChangedListener
// (com.renlarix.videoplayer.controller), which the merged class app.billing2.ArgAdapter implements.
package com.renlarix.videoplayer.controller;

public interface FullscreenChangedListener {
    void onFullscreenChanged(boolean isFullscreen);
}
