/*
 * Builds a Zendesk RequestConfiguration from an id string through apply, which ZendeskHelpRequests
 * uses as an RxJava map step. The same three stored values also serve a bidmachine LazyValue and a
 * media3 ListenerSet event, whose get and invoke cast target and extras and pass them to static
 * library methods. apply ignores kind and needs target to be an AppCompatActivity and extras an
 * ArrayList of CustomField.
 */
package com.lorrafen.unity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.functions.Function;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.ArrayList;
import java.util.Locale;

import zendesk.support.CustomField;
import zendesk.support.request.RequestConfiguration;

public final class ZendeskRequestConfigurer implements Function<Object, Object>, LazyValue, ListenerSet.Event {

    public final int kind;
    public final Object target;
    public final Object extras;

    public ZendeskRequestConfigurer(int i, Object obj, Object apply) {
        this.kind = i;
        this.target = obj;
        this.extras = apply;
    }

    /**
     * Field order is fixed: the input id first, then device model, app version, locale and
     * connection type, then the caller's fields from extras.
     */
    public final Object apply(Object object) {
        AppCompatActivity activity = (AppCompatActivity)target;
        // The id arrives from ZendeskHelpRequests, or "" after its timeout or error.
        String description = (String)object;
        ArrayList<CustomField> customFields = new ArrayList<>();
        customFields.add(new CustomField(360000890111L, description));
        customFields.add(new CustomField(360000836112L, Build.MODEL));

        // Stays "" if the package lookup fails; on success it takes versionName as is, which can
        // be null.
        String version = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        customFields.add(new CustomField(360000890271L, version));

        customFields.add(new CustomField(360000836132L, Locale.getDefault().toString()));

        // Stays "none" when the service is missing or no network is up; Wi-Fi is checked first, so
        // a device with both reports "wifi".
        String connectionName = "none";
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                connectionName = "wifi";
            } else {
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobile != null && mobile.isConnectedOrConnecting()) {
                    // Any connected or connecting mobile network is reported as "3g", whatever its
                    // generation.
                    connectionName = "3g";
                }
            }
        }
        customFields.add(new CustomField(360000890431L, connectionName));
        // Caller fields come last; a caller field with one of the ids above is added again rather
        // than replacing the earlier one.
        customFields.addAll((ArrayList<CustomField>)this.extras);
        return new RequestConfiguration.Builder()
            .withCustomFields(customFields)
            .config();
    }

    /**
     * Unrelated to apply: needs target to be a d_2 and extras a c_2, and passes both to the static
     * g.
     */
    public final Object get() {
        return io.bidmachine.c_2.d_2.g((io.bidmachine.c_2.d_2)target, (io.bidmachine.c_2)this.extras);
    }

    /**
     * Kind 2 expects extras to be Player.Commands; any other kind expects DeviceInfo. Both need an
     * EventTime target and an AnalyticsListener argument.
     */
    public final void invoke(Object actionNonNull) {
        switch (kind) {
            default: {
                AnalyticsListener listener = (AnalyticsListener)actionNonNull;
                DefaultAnalyticsCollector.n(
                        (AnalyticsListener.EventTime)target,
                        (DeviceInfo) this.extras,
                        listener
                );
                return;
            }
            case 2: {
                AnalyticsListener analyticsListener = (AnalyticsListener)actionNonNull;
                DefaultAnalyticsCollector.k(
                        (AnalyticsListener.EventTime)target,
                        (Player.Commands) this.extras,
                        analyticsListener
                );
            }
        }
    }
}
