package com.lorrafen.unity;

import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import zendesk.support.RequestUpdates;

/**
 * Forwards the result of a request-updates call to the Unity object and method held in the
 * holder's target.
 */
public final class UnityRequestCallback extends ns.e {
    public final UnityUtils.RequestsCallback holder;

    public UnityRequestCallback(UnityUtils.RequestsCallback holder) {
        this.holder = holder;
    }

    @Override // ns.e
    public final void onError(ns.a_2 errorResponse) {
        // The reason is read but not used; Unity receives only the fixed "-1".
        errorResponse.getReason();
        UnityCallbackTarget target = this.holder.target;

        UnityPlayer.UnitySendMessage(target.gameObject, target.methodName, "-1");
    }

    @Override // ns.e
    public final void onSuccess(Object result) {
        // The result is cast without a check, so any other type throws ClassCastException here.
        final RequestUpdates updateData = (RequestUpdates) result;
        Handler uiHandler = new Handler(Looper.getMainLooper());
        UnityCallbackTarget target = this.holder.target;
        // Posted to the main looper, so onSuccess may be called from any thread.
        uiHandler.post(new bp.a_2(4, updateData, target));
    }
}
