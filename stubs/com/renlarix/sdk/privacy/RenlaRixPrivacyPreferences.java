// Stand-in for the RenlaRix ad SDK's privacy preferences
// (com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences) and their builder.
package com.renlarix.sdk.privacy;

public class RenlaRixPrivacyPreferences {
    public final boolean doNotTrack;

    private RenlaRixPrivacyPreferences(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public static class Builder {
        private boolean doNotTrack;

        public Builder setDoNotTrack(boolean value) {
            doNotTrack = value;
            return this;
        }

        public RenlaRixPrivacyPreferences build() {
            return new RenlaRixPrivacyPreferences(doNotTrack);
        }
    }
}
