// Stand-in for Firebase Sessions' FirebaseSessionsRegistrar, whose component factory
// the merged class androidx.compose.foundation.a_2, which the program never runs, calls; makes nothing.
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public class FirebaseSessionsRegistrar {
    public static Object e(ComponentContainer container) {
        return null;
    }
}
