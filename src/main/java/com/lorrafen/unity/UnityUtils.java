/*
 * Static entry points that Unity calls for device data, system-bar colors, storage permission,
 * tracking ids, deep links and Zendesk support screens. initialize must run first: it stores the
 * TemplateActivity that almost every other method reads, clears window flags, sets up Zendesk and
 * Support from the manifest metadata, and saves the default bar colors that the reset methods
 * restore. Tracking ids are read by blocking on EventTracker streams. The Zendesk screens build
 * their configuration through ZendeskHelpRequests and show it when the Single emits.
 */
package com.lorrafen.unity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import activities.ActivityUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorrafen.ads.AdsManager;
import com.lorrafen.template.TemplateActivity;
import com.unity3d.player.UnityPlayer;

import android.graphics.Color;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import io.reactivex.Observable;
import io.reactivex.Single;

import tracking.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zendesk.configurations.Configuration;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.CustomField;
import zendesk.support.Request;
import zendesk.support.Support;
import zendesk.support.requestlist.RequestListActivity;

public class UnityUtils {
    /**
     * Set by initialize; apart from the two Zendesk screen methods, every method that uses it
     * assumes it is non-null.
     */
    @Nullable
    public static TemplateActivity activity;
    /**
     * Saved by initialize and read back by NavBarColorRunnable and StatusBarColorRunnable when the
     * default color is restored.
     */
    public static int navBarDefaultColor;
    public static int statusBarDefaultColor;

    /**
     * Read once: GetDeepLink returns it and then clears it to the empty string.
     */
    public static String deepLink;

    @Deprecated
    public static void ClearDeepLink() {
        deepLink = "";
    }

    /**
     * Blocks the calling thread until the stream emits; if the stream completes empty, blockingGet
     * throws NoSuchElementException.
     */
    public static String GetAdjustId() {
        Observable<String> adjustIdProvider = EventTracker.holder.getInstance().adjustIdStream;
        return adjustIdProvider.firstOrError().blockingGet();
    }

    public static String GetAdvertisingId() {
        return EventTracker.holder.getInstance().advertisingIdRequest().blockingGet();
    }

    /**
     * A second call returns "" unless a new deep link is stored in between.
     */
    public static String GetDeepLink() {
        String link = deepLink;
        deepLink = "";
        return link;
    }

    public static String GetInstallationId() {
        Observable<String> installationIdStream = EventTracker.holder.getInstance().installationIdStream;
        return installationIdStream.firstOrError().blockingGet();
    }

    public static String GetLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * Always returns 0, whatever the device.
     */
    public static int GetNavigationBarHeight() {
        return 0;
    }

    /**
     * Asks the platform "android" package for its status_bar_height dimension; an id of 0 means it
     * was not found, and then 0 is returned.
     */
    public static int GetStatusBarHeight() {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean IsReadPermissionGranted() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null throwable only writes a warning; a non-null one is recorded in Crashlytics as a
     * non-fatal exception.
     */
    public static void LogUnityException(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", (Throwable) null);
        } else {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * 101 is the request code the activity receives in its permission result callback.
     */
    public static void RequestPermissions() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
    }

    public static void RequestSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void SetAppScreen(String screenName) {
        AdsManager.Companion.getInstance().trackEvent(screenName);
    }

    /**
     * Expects at least three components from 0 to 255 in red, green, blue order, for example {255,
     * 0, 0} for red; a shorter array throws on the UI thread.
     */
    public static void SetNavBarColor(int[] color) {
        activity.runOnUiThread(() -> activity.getWindow().setNavigationBarColor(Color.rgb(color[0], color[1], color[2])));
    }

    public static void SetNavBarDefaultColor() {
        activity.runOnUiThread(new NavBarColorRunnable(0));
    }

    public static void SetStatusBarColor(int[] color) {
        activity.runOnUiThread(() -> activity.getWindow().setStatusBarColor(Color.rgb(color[0], color[1], color[2])));

    }

    public static void SetStatusBarDefaultColor() {
        activity.runOnUiThread(new StatusBarColorRunnable(0));
    }

    public static boolean ShouldShowPermissionDialog() {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * Does nothing if initialize has not set the activity or if ActivityUtils reports it
     * unavailable.
     */
    public static void ShowHelpCenter(String customFields) {
        if (activity == null) {
            return;
        }

        if (ActivityUtils.isUnavailable(activity)) {
            return;
        }

        // Keeps a local reference so the screen opens on the same activity even if the static
        // field changes before the Single emits.
        TemplateActivity activityRef = activity;
        // Throws on malformed or non-numeric field JSON before any request is built.
        ArrayList<CustomField> fields = ZendeskHelpRequests.parseCustomFields(customFields);
        Single<Configuration> confBuilder = ZendeskHelpRequests.buildHelpRequest(activityRef, fields);
        // DispatchConsumer with kind 0 opens the help center as a side effect of success; errors
        // are only logged, so Unity gets no failure signal.
        confBuilder.doOnSuccess(new DispatchConsumer(activityRef, 0)).subscribe(conf -> { }, error -> Log.w("UnityUtils", "Help center configuration could not be built", error));
    }

    public static void ShowUserTickets(String customFields) {
        if (activity == null) {
            return;
        }

        if (ActivityUtils.isUnavailable(activity)) {
            return;
        }

        TemplateActivity activityRef = activity;
        ArrayList<CustomField> fields = ZendeskHelpRequests.parseCustomFields(customFields);
        Single<Configuration> configuration = ZendeskHelpRequests.buildHelpRequest(activityRef, fields);
        // Same flow as ShowHelpCenter, but on success it opens the user's request list instead of
        // the help center.
        configuration.doOnSuccess(conf -> RequestListActivity.builder().show(activityRef, conf)).subscribe(conf -> { }, error -> Log.w("UnityUtils", "Help center configuration could not be built", error));
    }

    /**
     * Loads all of the user's requests, and RequestsCallback then asks for the device's updates;
     * the final answer goes to the target through UnitySendMessage.
     */
    public static void CheckTicketsInZendesk(UnityCallbackTarget target) {
        Support.INSTANCE.provider().requestProvider().getAllRequests(new RequestsCallback(target));
    }

    /** Asks for the tickets' updates once all requests load; a failure sends "-1" to the target. */
    public static final class RequestsCallback extends ZendeskCallback<List<Request>> {
        public final UnityCallbackTarget target;

        public RequestsCallback(UnityCallbackTarget target) {
            this.target = target;
        }

        @Override
        public final void onSuccess(List<Request> requests) {
            // The loaded list itself is not used; its arrival only triggers the updates query,
            // whose result UnityRequestCallback handles with this callback.
            Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(new UnityRequestCallback(this));
        }

        @Override
        public final void onError(ErrorResponse error) {
            error.getReason();
            UnityPlayer.UnitySendMessage(target.gameObject, target.methodName, "-1");
        }
    }

    /**
     * Builds the callback target from the Unity game object and method names that receive the
     * result.
     */
    public static void CheckTicketsInZendeskFromUnity(String gameObject, String method) {
        UnityCallbackTarget callbackTarget = new UnityCallbackTarget();
        callbackTarget.gameObject = gameObject;
        callbackTarget.methodName = method;
        CheckTicketsInZendesk(callbackTarget);
    }

    /**
     * The manifest must hold metadata, or ai.metaData is null and this throws; a missing key
     * passes null to Zendesk init.
     */
    public static void initialize(@NonNull final TemplateActivity context) throws PackageManager.NameNotFoundException {
        // Assigned first because the runnable below and the lines after it read the static field.
        activity = context;

        // runOnUiThread runs this at once if the caller is already on the UI thread, otherwise it
        // is queued.
        activity.runOnUiThread(new WindowFlagsRunnable(0));

        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String zendeskUrl = (String) ai.metaData.get("zendesk_url");
        String zendeskAppId = (String) ai.metaData.get("zendesk_app_id");
        String zendeskOAuthClientId = (String) ai.metaData.get("zendesk_oauth_client_id");

        // Zendesk must be initialized and given an anonymous identity before Support.init receives
        // it.
        Zendesk.INSTANCE.init(activity.getApplicationContext(), zendeskUrl, zendeskAppId, zendeskOAuthClientId);
        Zendesk.INSTANCE.setIdentity(new AnonymousIdentity());
        Support.INSTANCE.init(Zendesk.INSTANCE);

        // Saved last, after the window exists, so SetNavBarDefaultColor and
        // SetStatusBarDefaultColor restore the colors the activity started with.
        navBarDefaultColor = activity.getWindow().getNavigationBarColor();
        statusBarDefaultColor = activity.getWindow().getStatusBarColor();
    }
}
