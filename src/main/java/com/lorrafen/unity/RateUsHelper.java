/*
 * Static helpers that Unity calls to open the app's Play Store page or show the in-app review
 * dialog on UnityPlayer.currentActivity. The review runs in two steps: requestReviewFlow returns a
 * task, a DispatchListener is attached to it, and when the task completes the listener calls
 * onReviewFlowComplete, which launches the flow only if the task succeeded.
 */
package com.lorrafen.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.unity3d.player.UnityPlayer;

public class RateUsHelper {

    private static final String MARKET_APP_DETAILS_ID = "market://details?id=";
    private static final String MARKET_WEB_DETAILS_ID = "https://play.google.com/store/apps/details?id=";

    /**
     * Tries the market-scheme link first and opens the web store page only when no app can handle
     * that link; if both fail, nothing is reported back.
     */
    public static void OpenAppInPlayStore(String packageName) {
        Activity activity = UnityPlayer.currentActivity;

        if (!OpenLink(activity, MARKET_APP_DETAILS_ID + packageName)) {
            OpenLink(activity, MARKET_WEB_DETAILS_ID + packageName);
        }
    }

    /**
     * Any exception from startActivity, such as no activity handling the intent, counts as failure
     * and makes the caller try the next link.
     */
    private static boolean OpenLink(@NonNull Context context, @NonNull String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(link));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Returns at once; the dialog appears later, if at all, when the listener runs after
     * requestReviewFlow completes.
     */
    public static void ShowRateUsDialog() {
        Activity activity = UnityPlayer.currentActivity;
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new DispatchListener(0, manager, activity));
    }

    /**
     * A failed task is dropped without logging or a callback, so Unity gets no signal that the
     * dialog was not shown.
     */
    private static void ShowRateUsDialogOnCompleteListener(@NonNull Task<ReviewInfo> task, ReviewManager manager, Activity activity) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            manager.launchReviewFlow(activity, reviewInfo);
        }
    }

    public static void onReviewFlowComplete(ReviewManager manager, Activity activity, Task task) {
        handleReviewFlowComplete(manager, activity, task);
    }

    private static void handleReviewFlowComplete(ReviewManager manager, Activity activity, Task task) {
        ShowRateUsDialogOnCompleteListener(task, manager, activity);
    }
}
