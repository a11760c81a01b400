// Stand-in for the Facebook SDK's app events logger (com.facebook.appevents.AppEventsLogger),
// whose package tree does not resolve here. It records each event and purchase logged.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public final class AppEventsLogger {
    public static final List<String> events = new ArrayList<>();
    public static final List<String> purchases = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (events) {
            events.add(eventName);
        }
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        synchronized (purchases) {
            purchases.add(purchaseAmount + " " + currency.getCurrencyCode());
        }
    }
}
