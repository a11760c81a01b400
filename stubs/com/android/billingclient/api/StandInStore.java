/*
 * Part of the stand-in for Google Play Billing: what the stand-in store owns. Unpaid unless a
 * test sets paid; a paid purchase is owned until consumed.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInStore {

    /** Set by tests only. */
    public static volatile boolean paid = false;

    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<String> types = new ArrayList<>();

    private StandInStore() {
    }

    static synchronized Purchase own(ProductDetails details) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + (owned.size() + 1))
                    .put("productIds", new JSONArray().put(details.getProductId()))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token-" + details.getProductId() + "-" + System.nanoTime())
                    .put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "");
            owned.add(purchase);
            types.add(details.getProductType());
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized List<Purchase> owned(String type) {
        List<Purchase> list = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            if (types.get(i).equals(type)) list.add(owned.get(i));
        }
        return list;
    }

    static synchronized boolean consume(String token) {
        for (int i = 0; i < owned.size(); i++) {
            if (owned.get(i).getPurchaseToken().equals(token)) {
                owned.remove(i);
                types.remove(i);
                return true;
            }
        }
        return false;
    }
}
