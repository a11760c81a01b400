// Stand-in for Smaato's AppConfigChecker (com.smaato.sdk.core.appconfigcheck), reached by a branch of
// the merged class app.billing.CallbackDispatcher that the program never runs; finds nothing.
package com.smaato.sdk.core.appconfigcheck;

public class AppConfigChecker {
    public static boolean a(AppConfigChecker target, String value) {
        return false;
    }
}
