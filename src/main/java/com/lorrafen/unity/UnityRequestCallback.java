/*
 * Forwards the result of a Zendesk request-updates call to the Unity object and method named by
 * the holder's target. Success sends the total update count as text, for example 3 updates become
 * "3", and is posted to the main looper. Failure sends "-1" directly from the thread that
 * delivered the error.
 */
package com.lorrafen.unity;

import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.support.RequestUpdates;

public final class UnityRequestCallback extends ZendeskCallback<RequestUpdates> {
    public final UnityUtils.RequestsCallback holder;

    public UnityRequestCallback(UnityUtils.RequestsCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        errorResponse.getReason();
        UnityCallbackTarget target = this.holder.target;

        UnityPlayer.UnitySendMessage(target.gameObject, target.methodName, "-1");
    }

    @Override
    public final void onSuccess(RequestUpdates updateData) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        UnityCallbackTarget target = this.holder.target;
        uiHandler.post(() -> UnityPlayer.UnitySendMessage(target.gameObject, target.methodName, String.valueOf(updateData.totalUpdates())));
    }
}
