package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the lifecycle events of the activity that hosts Unity.
 */
public interface IActivityListener {
    void OnCreate(Activity activity, Bundle savedInstanceState);

    void OnNewIntent(Activity activity, Intent data);

    void OnPause(Activity activity);

    void OnResume(Activity activity);
}
