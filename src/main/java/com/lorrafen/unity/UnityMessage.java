/*
 * Builds a named message for Unity by chaining put calls. send then turns the parameters into a
 * JSON string and posts a Room ActionRunnable of kind 3, which carries the name and the JSON, to
 * UnityMessaging.handler.
 */
package com.lorrafen.unity;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnityMessage {
    @NonNull
    public final String name;
    @NonNull
    public final HashMap<String, Object> params;

    public UnityMessage(@NonNull String str) {
        this.name = str;
        this.params = new HashMap();
    }

    @NonNull
    public UnityMessage put(@NonNull String str, @NonNull Object obj) {
        this.params.put(str, obj);
        return this;
    }

    @NonNull
    public UnityMessage put(@NonNull Map<? extends String, ?> map) {
        this.params.putAll(map);
        return this;
    }

    public void send() {
        // The parameters are read when send runs, so puts made after send don't affect this
        // message.
        String message = new JSONObject(this.params).toString();
        androidx.room.ActionRunnable runnable = new androidx.room.ActionRunnable(3, this.name, message);
        Handler handler = UnityMessaging.handler;
        // While no handler is set the message is dropped without error or log.
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
