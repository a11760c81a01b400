/*
 * Combines a stored target with the accepted object in one of five ways, chosen by kind. It
 * reports an auto redirect to the URL held as target, passes a Rect to an MRAID callback, or
 * forwards a Whatever signal to an MRAID presenter. It can also add a parse exception to an error
 * list, or attach a video player view to its presenter.
 */
package com.smaato.sdk.richmedia.widget;

import android.graphics.Rect;

import com.smaato.sdk.banner.viewmodel.ViewModelConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.vastplayer.DefaultVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PlayerDispatchConsumer implements Consumer<Object> {

    public final Object target;

    public final int kind;

    public PlayerDispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object rect) {
        switch (kind) {
            // In this case the target holds the redirect URL string and the accepted object is the
            // callback.
            case 0: ((RichMediaWebView.Callback) rect).onAdViolation("AUTO_REDIRECT", (String) target); break;
            case 1: MraidInteractor.notifyRect((Rect) target, (MraidInteractor.Callback) rect); break;
            case 2: MraidPresenterImpl.handleSignal((MraidPresenterImpl) target, (Whatever) rect); break;
            case 3: InLineParser.collectError((ArrayList) target, (Exception) rect); break;
            default: {
                VideoPlayerView videoPlayerView = (VideoPlayerView) rect;
                DefaultVideoPlayerPresenter presenter = (DefaultVideoPlayerPresenter) target;
                // The presenter holds the view only through a weak reference, so it does not keep
                // the view alive.
                presenter.viewReference = new WeakReference<>(videoPlayerView);
                videoPlayerView.setVideoPlayerPresenter(presenter);
                // The mute icon shows only when the volume is exactly zero: 0.0f gives true, and
                // 0.3f gives false.
                videoPlayerView.changeMuteIcon(presenter.videoPlayer.getCurrentVolume() == 0.0f);
                ViewModelConsumer viewConsumer = new ViewModelConsumer(videoPlayerView, 10);
                // A pending state, if present, is pushed to the newly attached view through a
                // kind-10 ViewModelConsumer; when it is null, nothing is applied.
                Objects.onNotNull(presenter.pendingState, viewConsumer);
            }
            break;
        }
    }
}
