/*
 * Wraps an org.json JSONObject parsed from a string and reads keys from it with lenient defaults,
 * so callers get empty or false values instead of JSON exceptions.
 */
package com.lorrafen.unity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonArgs {
    /**
     * Set only by parseOrThrow; an instance built with the constructor keeps null here and every
     * getter then throws NullPointerException.
     */
    public JSONObject json;

    /**
     * A null or empty string gives an empty object, not an error. Malformed input throws a
     * RuntimeException whose message is str2, a colon and the raw input, for example "args: {bad".
     */
    public static JsonArgs parseOrThrow(String str, String str2) {
        try {
            JsonArgs jsonArgs = new JsonArgs();
            if (TextUtils.isEmpty(str)) {
                jsonArgs.json = new JSONObject();
            } else {
                jsonArgs.json = new JSONObject(str);
            }
            return jsonArgs;
        } catch (JSONException unused) {
            throw new RuntimeException(str2 + ": " + str);
        }
    }

    /**
     * Unlike has, a key whose value is JSON null counts as absent here.
     */
    public final boolean hasValue(@NonNull String str) {
        return this.json.has(str) && !this.json.isNull(str);
    }

    public final boolean has(@NonNull String str) {
        return this.json.has(str);
    }

    public final JSONObject getJsonObject() {
        return this.json;
    }

    /**
     * Returns false when the key is missing or can't be read as a boolean.
     */
    public final boolean getBoolean(@NonNull String str) {
        return this.json.optBoolean(str);
    }

    /**
     * A missing key gives the empty string rather than an exception, so a caller cannot tell
     * missing from "".
     */
    public final String getString(@NonNull String str) {
        try {
            return this.json.getString(str);
        } catch (JSONException unused) {
            toString();
            return "";
        }
    }

    /**
     * Returns null, not an empty list, when the key is missing, is not an array, or any element
     * can't be read as a string; a list that is only partly built is dropped.
     */
    public final ArrayList<String> getStringList(@NonNull String str) {
        try {
            JSONArray array = this.json.getJSONArray(str);
            ArrayList<String> str2 = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                str2.add(array.getString(i));
            }
            return str2;
        } catch (JSONException unused) {
            toString();
            return null;
        }
    }

    @NonNull
    public final String toString() {
        return this.json.toString();
    }
}
