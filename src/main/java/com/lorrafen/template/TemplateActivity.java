package com.lorrafen.template;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.unity.UnityUtils;
import com.lorrafen.wrappers.WrapperAndroid;
import com.unity3d.player.UnityPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * The game's activity: the Unity player runs in it. The player takes it as its current activity,
 * then the Unity utilities and the activity hooks start on it.
 */
public class TemplateActivity extends AppCompatActivity {
    @Override // android.app.Activity
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unity player's view: an empty frame here, the engine not being part of this project.
        setContentView(new FrameLayout(this));
        UnityPlayer.currentActivity = this;
        try {
            UnityUtils.initialize(this);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        WrapperAndroid.OnCreate(this, savedInstanceState);
    }

    @Override // android.app.Activity
    public void onPause() {
        WrapperAndroid.OnPause(this);
        super.onPause();
    }

    @Override // android.app.Activity
    public void onResume() {
        WrapperAndroid.OnResume(this);
        super.onResume();
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        WrapperAndroid.OnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
