package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Keeps the link (the data URI) of the intents that open the game's activities, for Unity to read
 * with EasyUtils.GetDeeplink until it resets it.
 */
public class DeeplinkActivityListener implements IActivityListener {
    private static String deeplink = "";

    public static String GetDeeplink() {
        return deeplink;
    }

    public static void ResetDeeplink() {
        deeplink = "";
    }

    private static void read(Intent intent) {
        String link = intent == null ? null : intent.getDataString();
        if (link != null) {
            deeplink = link;
        }
    }

    @Override
    public void OnCreate(Activity activity, Bundle savedInstanceState) {
        read(activity.getIntent());
    }

    @Override
    public void OnNewIntent(Activity activity, Intent data) {
        read(data);
    }

    @Override
    public void OnPause(Activity activity) {
    }

    @Override
    public void OnResume(Activity activity) {
    }
}
