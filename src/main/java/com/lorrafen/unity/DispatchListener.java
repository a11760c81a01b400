/*
 * Adapts three stored values, kind, target and extra, to several callback interfaces so that one
 * object can be handed to Play review tasks, ExoPlayer listener sets, track selection and Smaato
 * VAST parsing. Each callback casts target and extra to the types its branch needs and forwards
 * them, with the callback's own argument, to a static method. Only accept and invoke look at kind;
 * onComplete and create forward the same way whatever the kind.
 */
package com.lorrafen.unity;

import android.app.Activity;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.HashSet;
import java.util.List;

public final class DispatchListener implements OnCompleteListener, ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory,
        NonNullConsumer {

    /**
     * Read only by accept and invoke; a kind that does not match the stored objects' types fails
     * with ClassCastException at call time.
     */
    public final int kind;
    public final Object extra;
    public final Object target;

    public DispatchListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * RateUsHelper.ShowRateUsDialog registers this with the ReviewManager as target and the
     * Activity as extra. The finished review-info task goes back to RateUsHelper, which launches
     * the flow only if the task succeeded.
     */
    public final void onComplete(Task object) {
        RateUsHelper.onReviewFlowComplete((ReviewManager)target, (Activity)extra, object);
    }

    public final void accept(Object obv) {
        switch (kind) {
            // Any kind other than 4 lands here and expects target to be an Extension.Builder,
            // extra a List and the argument a ParseResult.
            default:
                {
                    ParseResult result = (ParseResult)obv;
                    ExtensionParser.c((Extension.Builder)this.target, (List)this.extra, result);
                    return;
                }
            // Kind 4 expects a HashSet target, a NonNullConsumer extra and a VastResult argument.
            case 4:
                {
                    VastResult result = (VastResult)obv;
                    VastTreeBuilder.a((HashSet)this.target, (NonNullConsumer)this.extra, result);
                }
        }
    }

    /**
     * Ignores kind: target must be DefaultTrackSelector.Parameters and extra a String, and both
     * are passed on with the group index, group and track indexes.
     */
    public final List create(int groupIndex, TrackGroup group, int[] tracks) {
        return DefaultTrackSelector.e((DefaultTrackSelector.Parameters)target, (String)this.extra, groupIndex, group, tracks);
    }

    public final void invoke(Object object) {
        switch (kind) {
            case 1:
                {
                    AnalyticsListener listener = (AnalyticsListener)object;
                    DefaultAnalyticsCollector.k(
                            (AnalyticsListener.EventTime)this.target,
                            (MediaMetadata)this.extra,
                            listener
                    );
                    return;
                }
            // Any kind other than 1 expects extra to be MediaLoadData; kind 1 above expects
            // MediaMetadata, and both expect an EventTime target.
            default:
                {
                    AnalyticsListener listener1 = (AnalyticsListener)object;
                    DefaultAnalyticsCollector.E(
                            (AnalyticsListener.EventTime)this.target,
                            (MediaLoadData)this.extra,
                            listener1
                    );
                }

        }
    }
}
