/*
 * Bundles up to three values and a kind into a Runnable so a call with several arguments can be
 * deferred to another thread. run casts the stored values to the types the chosen case needs and
 * passes them on. Most cases call a static helper, while the default case hands the work on to a
 * dispatcher's executor.
 */
package com.amazon.aps.ads.util.adview;

import android.content.Context;
import android.webkit.ValueCallback;

import androidx.room.ActionRunnable;

import com.applovin.impl.adview.a_2;
import com.ironsource.mr_2;
import com.ironsource.nr_2;
import com.ironsource.ur;
import com.ironsource.zk_2;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.ads.operation.show.ShowModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import execution.TaskDispatcher;
import execution.TaskQueue$Entry;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

// Runs the action selected by the kind on three captured arguments.
public final class f implements Runnable {
    /**
     * Selects the case in run; 0 to 6 have their own branches and any other value reaches the
     * default.
     */
    public final int a;
    public final Object c;
    public final Object d;
    /**
     * The general constructor fills b from its second parameter and d from its third, so b and d
     * are read back under whatever types the chosen case casts them to.
     */
    public final Object b;

    /**
     * Fixes the kind at 4 and stores the state in c, the error in d and the message in b, which is
     * exactly the layout case 4 reads back.
     */
    public f(ShowOperationState state, UnityAds.UnityAdsShowError error, String message) {
        this.a = 4;
        this.c = state;
        this.d = error;
        this.b = message;
    }

    /**
     * The target goes to c; callers must pass the other two values in the order the chosen kind
     * casts them, for example a Context, a config and a callback for kind 2.
     */
    public f(Object target, Object second, Object third, int kind) {
        this.a = kind;
        this.c = target;
        this.b = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                String str = (String) this.b;
                h.d((h) this.c, str, (ValueCallback) this.d);
                return;
            case 1:
                a_2.m((a_2) this.c, (String) this.b, (String) this.d);
                return;
            case 2:
                // Here b carries the config and d the callback, while the Context from c is passed
                // first.
                nr_2 config = (nr_2) this.b;
                mr_2 callback = (mr_2) this.d;
                ur.f((Context) this.c, config, callback);
                return;
            case 3:
                LevelPlayAdInfo levelPlayAdInfo = (LevelPlayAdInfo) this.b;
                LevelPlayAdError levelPlayAdError = (LevelPlayAdError) this.d;
                zk_2.p((zk_2) this.c, levelPlayAdInfo, levelPlayAdError);
                return;
            case 4:
                ShowOperationState showOperationState = (ShowOperationState) this.c;
                ShowModuleDecoratorTimeout.a(showOperationState, (UnityAds.UnityAdsShowError) this.d, (String) this.b);
                return;
            case 5:
                EventListener eventListener = (EventListener) this.b;
                RewardedAdEventListenerNotifications rewardedAdEventListenerNotifications = (RewardedAdEventListenerNotifications) this.c;
                // The listener from b is passed first and the notifications object from c second,
                // the reverse of their field order; d must hold a Throwable.
                RewardedAdEventListenerNotifications.k(eventListener, rewardedAdEventListenerNotifications, (Throwable) this.d);
                return;
            case 6:
                Format format = (Format) this.b;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.d;
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.c;
                VideoRendererEventListener.EventDispatcher.b(eventDispatcher, format, decoderReuseEvaluation);
                return;
            default:
                // Rather than running the runnable on this thread, wraps it and the queue entry in
                // an ActionRunnable built with kind 8 and submits that to the dispatcher's
                // executor, so the actual work runs wherever that executor runs it.
                TaskQueue$Entry entry = (TaskQueue$Entry) this.d;
                Runnable runnable = (Runnable) this.b;
                TaskDispatcher dispatcher = (TaskDispatcher) this.c;
                dispatcher.executor.execute(new ActionRunnable(8, runnable, entry));
                return;
        }
    }
}
