// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): the
// registry lists the AAR, but no version of it resolves here. getToken gives this device's token,
// as the service gives one to a device with Play services; deleteToken deletes it, so the next
// getToken gives a new one.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private int generation = 0;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<String> getToken() {
        return Tasks.forResult(generation == 0 ? "stand-in-fcm-token" : "stand-in-fcm-token-" + generation);
    }

    public synchronized Task<Void> deleteToken() {
        generation++;
        System.out.println("FirebaseMessaging: token deleted");
        return Tasks.forResult(null);
    }
}
