// Stand-in for the RenlaRix ad SDK's entry (com.renlarix.sdk.RenlaRix), keeping the privacy
// preferences RenlaRixFragment sets.
package com.renlarix.sdk;

import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences;

public class RenlaRix {
    private static RenlaRixPrivacyPreferences privacyPreferences;

    public static void setPrivacyPreferences(RenlaRixPrivacyPreferences preferences) {
        privacyPreferences = preferences;
    }
}
