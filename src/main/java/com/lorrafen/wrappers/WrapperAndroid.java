package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of the activity hooks: the activities that host the game pass their lifecycle events here,
 * and each listener receives them in turn.
 */
public class WrapperAndroid {
    private static final IActivityListener[] listeners = {
            new ActivityLogger(), new EasyUtils(), new DeeplinkActivityListener()
    };

    public static void OnCreate(Activity activity, Bundle savedInstanceState) {
        for (IActivityListener listener : listeners) listener.OnCreate(activity, savedInstanceState);
    }

    public static void OnNewIntent(Activity activity, Intent data) {
        for (IActivityListener listener : listeners) listener.OnNewIntent(activity, data);
    }

    public static void OnPause(Activity activity) {
        for (IActivityListener listener : listeners) listener.OnPause(activity);
    }

    public static void OnResume(Activity activity) {
        for (IActivityListener listener : listeners) listener.OnResume(activity);
    }
}
