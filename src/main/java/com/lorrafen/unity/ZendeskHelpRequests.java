/*
 * Turns Unity's custom-field JSON into Zendesk CustomFields and builds, as a Single, the request
 * Configuration the support screens open with. The configuration waits briefly for the
 * installation id, then ZendeskRequestConfigurer adds device details and the caller's fields.
 */
package com.lorrafen.unity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;

import tracking.EventTracker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;

public final class ZendeskHelpRequests {
    public static final Single<Configuration> buildHelpRequest(AppCompatActivity activity, ArrayList<CustomField> fields) {
        Observable<String> sessionIdProvider = EventTracker.holder.getInstance().installationIdStream;
        // Takes only the first id and waits at most 200 ms; a timeout or an empty stream becomes
        // an error here.
        Single<String> timedProvider = sessionIdProvider.firstOrError().timeout(200L, TimeUnit.MILLISECONDS);
        // "" is the fallback value for when the timed source fails, so a configuration is still
        // built.
        Single<String> statusSource = timedProvider.onErrorReturnItem("");
        ZendeskRequestConfigurer configurer = new ZendeskRequestConfigurer(0, activity, fields);
        // The Single emits only once subscribed; each subscription reads the stream and builds the
        // fields again.
        return statusSource.map(id -> (Configuration) configurer.apply(id));
    }

    /**
     * Expects a JSON object with numeric string keys, for example {"12":"abc"} gives one field
     * with id 12 and value "abc". A non-numeric key throws NumberFormatException, and input Gson
     * reads as null, such as an empty string, fails at entrySet.
     */
    public static final ArrayList<CustomField> parseCustomFields(String fields) {
        Type type = new LorrafenZendeskHelper$1().getType();
        Map<String, String> map = new Gson().fromJson(fields, type);
        ArrayList<CustomField> customFields = new ArrayList<>();
        for (Map.Entry<String, String> element : map.entrySet()) {
            long id = Long.parseLong((String) element.getKey());
            customFields.add(new CustomField(id, element.getValue()));
        }
        return customFields;
    }
}
