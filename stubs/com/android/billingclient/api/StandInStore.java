/*
 * Part of the stand-in for Google Play Billing: what the stand-in store owns. Unpaid unless a
 * test sets paid; a paid purchase is owned until consumed.
 */
package com.android.billingclient.api;

import android.util.Base64;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInStore {

    /** The store's signing keys; the app is given the public one (base64) as its key. */
    private static final KeyPair keys = newKeys();

    public static final String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);

    /** Set by tests only. */
    public static volatile boolean paid = false;

    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<String> types = new ArrayList<>();
    private static final List<String> acknowledged = new ArrayList<>();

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
            Purchase purchase = new Purchase(json.toString(), sign(json.toString()));
            owned.add(purchase);
            types.add(details.getProductType());
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(data.getBytes());
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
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

    static synchronized boolean acknowledge(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                acknowledged.add(token);
                return true;
            }
        }
        return false;
    }

    /** Whether the purchase of this token was acknowledged: for tests. */
    public static synchronized boolean isAcknowledged(String token) {
        return acknowledged.contains(token);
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
