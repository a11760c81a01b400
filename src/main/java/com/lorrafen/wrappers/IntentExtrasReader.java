package com.lorrafen.wrappers;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.HashMap;

import app.common.CommonInfoHolder;

/**
 * Gives Unity the launch parameters: the extras of the intent the app was launched with, as a JSON
 * object of their string values ("{}" when there are none).
 */
public class IntentExtrasReader {
    public static String GetExtras() {
        HashMap<String, String> map = new HashMap<>();
        Bundle extras = CommonInfoHolder.Companion.getInstance().getLaunchExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, String.valueOf(extras.get(key)));
            }
        }
        return new Gson().toJson(map);
    }
}
