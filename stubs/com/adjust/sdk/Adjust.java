// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust), whose package tree does not resolve. It
// gives the one default instance, its adid, and records the events, the push token and the
// forget-me requests the Adjust adapter gives it.
package com.adjust.sdk;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();
    public static volatile String pushToken;
    public static volatile int forgetMeRequests;
    private static final AdjustInstance defaultInstance = new AdjustInstance();

    private Adjust() {
    }

    public static synchronized AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(defaultInstance.getActivityHandler().getActivityState().adid);
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void gdprForgetMe(Context context) {
        forgetMeRequests++;
    }
}
