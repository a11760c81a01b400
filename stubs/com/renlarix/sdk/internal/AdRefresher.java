// Stand-in for RenlaRix's internal AdRefresher (com.renlarix.sdk.internal.AdRefresher), whose listener
// the merged class app.billing.CallbackBridge implements.
package com.renlarix.sdk.internal;

public class AdRefresher {
    public interface Listener {
        void onAdRefresh();
    }
}
