/*
 * Opens Zendesk Support screens from Unity and checks for ticket updates. Initialize must run
 * first: it caches the current Unity activity, reads the endpoint and ids from string resources by
 * name, and sets up the core SDK with an anonymous identity before Support. ShowHelpCenter and
 * ShowUserTickets parse caller-supplied custom fields and wait briefly for an installation id.
 * They then build a request configuration with device, version, language and connection fields
 * added, and open the matching activity. CheckTickets reports the device's total update count, or
 * an error reason, to a ZendeskTicketsUpdated callback.
 */
package com.lorrafen.wrappers;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import activities.ActivityUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tracking.EventTracker;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;


import zendesk.configurations.Configuration;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.CustomField;
import zendesk.support.Request;
import zendesk.support.RequestUpdates;
import zendesk.support.Support;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestConfiguration;
import zendesk.support.requestlist.RequestListActivity;

@SuppressWarnings("unused")
@Keep
public final class ZendeskUtils {
    // regionCustomTicketFieldIds
    private static final long CUSTOM_FIELD_APP_VERSION = 360000890271L;
    /**
     * Ticket field ids that createUiConfig pairs with the values it collects.
     */
    private static final long CUSTOM_FIELD_APP_LANGUAGE = 360000836132L;
    private static final long CUSTOM_FIELD_DEVICE_MODEL = 360000836112L;
    private static final long CUSTOM_FIELD_CONNECTION_TYPE = 360000890431L;
    private static final long CUSTOM_FIELD_NBO_STATUS = 360021242292L;
    private static final long CUSTOM_FIELD_USER_ID = 360000890111L;
    // endregionCustomTicketFieldIds
    private static FragmentActivity _activity;

    /**
     * Results go to a new ZendeskTicketsUpdated instance rather than back to the caller.
     */
    @Keep
    public static void CheckTickets() {
        CheckTicketsInZendesk(new ZendeskTicketsUpdated());
    }

    private static void CheckTicketsInZendesk(ZendeskTicketsUpdated callback) {
        // Updates are requested only after the request list loads. A failure at either step calls
        // OnError with the error's reason, and success calls OnSuccess with totalUpdates.
        Support.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            public void onSuccess(List<Request> requests) {
                Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(new ZendeskCallback<RequestUpdates>() {
                    public void onSuccess(RequestUpdates requestUpdates) {
                        Set<String> requestUpdatesKey = requestUpdates.getRequestUpdates().keySet();
                        callback.OnSuccess(requestUpdates.totalUpdates());
                    }

                    public void onError(ErrorResponse unityResponseError) {
                        callback.OnError(unityResponseError.getReason());
                    }
                });
            }

            public void onError(ErrorResponse unityResponseError) {
                callback.OnError(unityResponseError.getReason());
            }
        });
    }

    /**
     * Expects a JSON object that maps decimal field ids to string values; for example,
     * {"123":"abc"} becomes CustomField(123, "abc"). A key that does not parse as a long throws
     * NumberFormatException, and the field order follows the HashMap.
     */
    private static List<CustomField> CreateCustomFields(String customFieldsJson) {
        java.lang.reflect.Type fieldMapType = new TypeToken<HashMap<String, String>>() {
        }.getType();

        Gson gson = new Gson();
        Map<String, String> customFieldsMap = (Map<String, String>) gson.fromJson(customFieldsJson, fieldMapType);
        List<CustomField> result = new ArrayList();

        for (Map.Entry<String, String> entry : customFieldsMap.entrySet()) {
            long key = Long.parseLong(entry.getKey());
            Object value = entry.getValue();
            result.add(new CustomField(key, value));
        }

        return result;
    }

    public static void Initialize() {
        // The cast throws ClassCastException if the Unity activity is not a FragmentActivity; the
        // cached activity later hosts every screen.
        _activity = (FragmentActivity) UnityPlayer.currentActivity;

        final Context context = _activity.getApplicationContext();

        // A missing resource comes back as null and is passed to init unchanged.
        String endPoint = getStringByIdName(context, "zendesk_url");
        String applicationId = getStringByIdName(context, "zendesk_app_id");
        String oauthClientId = getStringByIdName(context, "zendesk_oauth_client_id");

        // Support.init takes the already initialised Zendesk instance, so the core init and the
        // identity come first.
        Zendesk.INSTANCE.init(context, endPoint, applicationId, oauthClientId);
        Zendesk.INSTANCE.setIdentity(new AnonymousIdentity());
        Support.INSTANCE.init(Zendesk.INSTANCE);
    }

    @Keep
    public static void ShowHelpCenter(String customFieldsJson) {
        // Nothing happens until Initialize has cached an activity.
        if (_activity == null) {
            return;
        }

        if (ActivityUtils.isUnavailable(_activity)) {
            return;
        }

        List<CustomField> customFields = CreateCustomFields(customFieldsJson);

        // The screen opens from the consumer once the configuration single succeeds.
        Single<Configuration> uiConfigStream = getUiConfig(_activity, customFields);
        HelpCenterConsumer consumer = new HelpCenterConsumer();
        uiConfigStream.doOnSuccess(consumer).subscribe();
    }

    @Keep
    public static void ShowUserTickets(String customFieldsJson) {
        if (_activity == null) {
            return;
        }

        if (ActivityUtils.isUnavailable(_activity)) {
            return;
        }

        List<CustomField> customFields = CreateCustomFields(customFieldsJson);

        Single<Configuration> uiConfigStream = getUiConfig(_activity, customFields);
        ShowUserTicketsConsumer consumer = new ShowUserTicketsConsumer();
        uiConfigStream.doOnSuccess(consumer).subscribe();
    }

    /**
     * Lets the checked exceptions of createUiConfig pass through callers that have no throws
     * clause; they are rethrown unchanged, not wrapped. showUserTicketsUi and showHelpCenterUi do
     * the same for their open methods.
     */
    public static Configuration buildUiConfig(Context context, List customFields, String user_id) {
        try {
            return createUiConfig(context, customFields, user_id);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void showUserTicketsUi(Configuration config) {
        try {
            openUserTickets(config);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void showHelpCenterUi(Configuration config) {
        try {
            openHelpCenter(config);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves a string resource by name in the app's own package; getIdentifier gives 0 when the
     * name is absent, which is logged and returned as null.
     */
    public static String getStringByIdName(Context context, String idName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(idName, "string", context.getPackageName());
        if (id > 0) {
            return resources.getString(id);
        } else {
            Log.e("[ZendeskUtils]", "String not found, res name = " + idName);
            return null;
        }
    }

    /**
     * Checks network type 1 first and answers "wifi" if it is connected or connecting. Otherwise
     * it answers "3g" when type 0 is connected or connecting, and "none" in every other case,
     * including a missing ConnectivityManager.
     */
    private static String getTypeConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(1);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting()) {
                return "wifi";
            } else {
                NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(0);
                return mobileNetworkInfo != null && mobileNetworkInfo.isConnectedOrConnecting() ? "3g" : "none";
            }
        } else {
            return "none";
        }
    }

    /**
     * Takes only the first installation id. If none arrives within 200 ms, or the stream errors or
     * completes empty, the empty string is used instead; MultiCallback with value 0 then maps the
     * id through buildUiConfig. For example, a stream that stays silent for 300 ms yields a
     * configuration whose user id field is empty.
     */
    private static Single<Configuration> getUiConfig(Context context, List customFields) {
        Observable<String> userIdStream = EventTracker.holder.getInstance().installationIdStream;
        return userIdStream.firstOrError().timeout(200L, TimeUnit.MILLISECONDS).onErrorReturnItem("").map(new MultiCallback(0, context, customFields));
    }

    private static void openHelpCenter(Configuration config) throws Exception {
        // Opens on the cached activity, so Initialize must have run.
        HelpCenterActivity.builder().show(_activity, new Configuration[]{config});
    }

    private static void openUserTickets(Configuration config) throws Exception {
        RequestListActivity.builder().show(_activity, new Configuration[]{config});
    }

    /**
     * The built-in fields come first and the caller's fields are appended after them with no
     * de-duplication of ids; a null caller list adds nothing.
     */
    private static Configuration createUiConfig(Context context, List customFieldList, String user_id) throws Exception {
        List<CustomField> customFields = new ArrayList();
        // Uses the same id value as CUSTOM_FIELD_USER_ID.
        customFields.add(new CustomField(360000890111L, user_id));
        customFields.add(new CustomField(CUSTOM_FIELD_DEVICE_MODEL, Build.MODEL));
        customFields.add(new CustomField(CUSTOM_FIELD_APP_VERSION, "1.13.0"));
        // Written in Locale.toString form, such as "en_US".
        customFields.add(new CustomField(CUSTOM_FIELD_APP_LANGUAGE, Locale.getDefault().toString()));
        // Uses the same id value as CUSTOM_FIELD_CONNECTION_TYPE.
        customFields.add(new CustomField(360000890431L, getTypeConnection(context)));
        if (customFieldList != null) {
            customFields.addAll(customFieldList);
        }

        return (new RequestConfiguration.Builder()).withCustomFields(customFields).config();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the method never
        // returns, and callers write throw rethrow(...) only to satisfy the compiler.
        throw (T) thrown;
    }
}
