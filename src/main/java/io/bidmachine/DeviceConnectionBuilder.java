/*
 * Fills the connection part of a device message for two builder types: the adcom Context.Device
 * builder and the SDK's own Device builder. Both build overloads share one private method. It
 * combines the given connection type with the VPN and proxy status read from the Android context.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import com.explorestack.protobuf.adcom.ConnectionType;
import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.DeviceUtils;

public final class DeviceConnectionBuilder {

    @NonNull
    private Context.Device.Connection buildConnection(@NonNull android.content.Context context,
                                                      @NonNull ConnectionType connectionType) {
        // A new Connection is built on each call, so VPN and proxy status are re-read every time.
        Context.Device.Connection.Builder connectionBuilder =
                Context.Device.Connection.newBuilder();
        connectionBuilder.setType(connectionType);
        connectionBuilder.setVpn(DeviceUtils.getVpnStatus(context));
        connectionBuilder.setProxy(DeviceUtils.getProxyStatus(context));
        return connectionBuilder.build();
    }

    public void build(@NonNull android.content.Context context,
                      @NonNull Context.Device.Builder deviceBuilder,
                      @NonNull ConnectionType connectionType) {
        // Setting the connection on a protobuf builder replaces any connection set before.
        deviceBuilder.setConnection(buildConnection(context, connectionType));
    }

    public void build(@NonNull android.content.Context context,
                      @NonNull Device.Builder deviceBuilder,
                      @NonNull ConnectionType connectionType) {
        deviceBuilder.setConnection(buildConnection(context, connectionType));
    }
}
