/*
 * Supplies device identifiers for ad requests, gating each on the given DataRestrictions. The
 * advertising ID lookup gets a flag that is set when the ID may not be sent. The user agent is
 * returned only when device info may be sent.
 */
package io.bidmachine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.models.DataRestrictions;

public class DataRestrictedDeviceInfo implements io.bidmachine.models.DeviceInfo {

    @NonNull
    private final DataRestrictions dataRestrictions;

    public DataRestrictedDeviceInfo(@NonNull DataRestrictions dataRestrictions) {
        this.dataRestrictions = dataRestrictions;
    }

    @Nullable
    @Override
    public String getIfa(@NonNull Context context) {
        // The second argument is true when the IFA must not be sent; getAdvertisingId decides what
        // that flag changes.
        return AdvertisingDataManager.getAdvertisingId(context, !dataRestrictions.canSendIfa());
    }

    @Nullable
    @Override
    public String getHttpAgent(@NonNull Context context) {
        return dataRestrictions.canSendDeviceInfo() ? UserAgentProvider.getUserAgent(context) : null;
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        // This value is read without consulting the restrictions.
        return AdvertisingDataManager.isLimitAdTrackingEnabled();
    }
}
