// Stand-in for Smaato's AppConfigChecker (com.smaato.sdk.core.appconfigcheck), reached by a branch of
// the merged class app.billing.CallbackDispatcher that no job here runs; finds nothing.
package com.smaato.sdk.core.appconfigcheck;

public class AppConfigChecker {
    public static boolean a(AppConfigChecker target, String value) {
        return false;
    }
}
