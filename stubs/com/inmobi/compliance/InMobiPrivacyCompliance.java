// Stand-in for InMobi's InMobiPrivacyCompliance (com.inmobi.compliance.InMobiPrivacyCompliance), with
// the do-not-sell flag InMobiFragment sets; it keeps it.
package com.inmobi.compliance;

public class InMobiPrivacyCompliance {
    private static boolean doNotSell;

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }
}
