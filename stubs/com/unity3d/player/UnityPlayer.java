// Stand-in for the Unity engine's player class (com.unity3d.player.UnityPlayer): the engine itself is
// not part of this project. It holds the activity that the game runs in and prints each message
// that the Java side sends to a Unity object, so that the start harness and the tests can read them.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent, as "object method message", oldest first. */
    public static final List<String> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        synchronized (sentMessages) {
            sentMessages.add(line);
        }
        System.out.println("UnitySendMessage: " + line);
    }
}
