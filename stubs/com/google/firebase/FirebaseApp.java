// Stand-in for Firebase's FirebaseApp (com.google.firebase.FirebaseApp, firebase-common), whose
// package tree does not resolve here. initializeApp gives the one default app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
