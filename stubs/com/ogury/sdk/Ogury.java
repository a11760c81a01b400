// Stand-in for Ogury's SDK entry (com.ogury.sdk.Ogury), keeping the privacy data OguryFragment sets.
package com.ogury.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Ogury {
    private static final Map<String, Boolean> privacyData = new HashMap<>();

    public static void setPrivacyData(Context context, String key, boolean value) {
        privacyData.put(key, value);
    }
}
