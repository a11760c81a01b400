// Stand-in for Verve HyBid's database reset listener (net.pubnative.lite.sdk.db.OnDatabaseResetListener),
// which the merged class consent.impl.MultiAdapterCallback implements.
package net.pubnative.lite.sdk.db;

public interface OnDatabaseResetListener {
    void onDatabaseReset();
}
