// Stand-in for the Unity engine's player class (com.unity3d.player.UnityPlayer): the engine itself is
// not part of this project. It holds the activity that the game runs in and prints each message
// that the Java side sends to a Unity object.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage: " + gameObject + " " + method + " " + message);
    }
}
