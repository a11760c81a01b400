/*
 * Logs each lifecycle callback it receives at debug level under the tag "[wrapper]", as the
 * callback label followed by the activity's fully qualified class name, for example "OnPause: "
 * plus that name.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ActivityLogger implements IActivityListener {
    @Override
    public void OnCreate(Activity activity, Bundle savedInstanceState) {
        Log(activity, "OnCreate");
    }

    @Override
    public void OnNewIntent(Activity activity, Intent data) {
        Log(activity, "OnNewIntent");
    }

    @Override
    public void OnPause(Activity activity) {
        Log(activity, "OnPause");
    }

    @Override
    public void OnResume(Activity activity) {
        Log(activity, "OnResume");
    }

    /**
     * Reads the runtime class, so each subclass is logged under its own name.
     */
    private void Log(Activity activity, String label) {
        String tag = "[wrapper]";
        String activityName = activity.getClass().getName();
        String message = label + ": " + activityName;

        Log.d(tag, message);
    }
}
