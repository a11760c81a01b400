package com.lorrafen.template;

import android.content.Intent;
import android.os.Bundle;

import com.lorrafen.ads.consent.AdsSplashConsentActivity;
import com.lorrafen.crossword.puzzles.R;
import com.lorrafen.unity.UnityUtils;
import com.lorrafen.wrappers.WrapperAndroid;
import com.unity3d.player.UnityPlayer;

import org.jetbrains.annotations.Nullable;

public class SplashActivity extends AdsSplashConsentActivity {
    public static void handleDeepLink(Intent intent) {
        String dataString;
        // Only VIEW intents that carry a data URI count as deep links.
        if ("android.intent.action.VIEW".equals(intent.getAction()) && (dataString = intent.getDataString()) != null) {
            UnityUtils.deepLink = dataString;
            UnityPlayer.UnitySendMessage("ProjectContext", "OnDeeplinkActivated", "");
            // Clearing the data stops the same link from being delivered again on a later onResume
            // with this intent.
            intent.setData(null);
        }
    }

    @Override // android.app.Activity
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            // Set before super.onCreate so that phones start in portrait (1 is
            // SCREEN_ORIENTATION_PORTRAIT); tablets keep any orientation.
            setRequestedOrientation(1);
        }
        super.onCreate(savedInstanceState);
        WrapperAndroid.OnCreate(this, savedInstanceState);
    }

    @Override // android.app.Activity
    public final void onPause() {
        WrapperAndroid.OnPause(this);
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onResume() {
        WrapperAndroid.OnResume(this);
        super.onResume();
        // Handles a link that arrived with the launching intent. Links delivered later come
        // through onNewIntent.
        handleDeepLink(getIntent());
        Intent intent = getIntent();
        if (!"android.intent.action.BUG_REPORT".equals(intent.getAction())) {
            "android.intent.action.GET_CONTENT".equals(intent.getAction());
        }
    }

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent) {
        WrapperAndroid.OnNewIntent(this, intent);
        super.onNewIntent(intent);
        // getIntent still returns the launching intent here, so the new intent is handled
        // directly.
        handleDeepLink(intent);
        if (!"android.intent.action.BUG_REPORT".equals(intent.getAction())) {
            "android.intent.action.GET_CONTENT".equals(intent.getAction());
        }
    }

    @Override
    public final void startMainActivity() {
        Intent intent = new Intent(this, (Class<?>) TemplateActivity.class);
        startActivity(intent);
    }
}
