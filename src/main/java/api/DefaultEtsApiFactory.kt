package api

import android.content.Context
import connectivity.ConnectionManager
import core.Logger
import fc.RemoteConfigSource
import network.NetworkInfo
import zalvatec.ZalvaTecManager

/**
 * The ETS connection: the network state and whether the config enables ETS.
 */
class DefaultEtsApiFactory(
    context: Context,
    appId: String,
    override val connectivity: ConnectionManager,
    configManager: ZalvaTecManager,
    logger: Logger,
) : NetworkInfo, RemoteConfigSource {

    override val activeConfig = RemoteConfigSource.FlowValue { connectivity.connectionFlow() }

    override val availableConfig = RemoteConfigSource.ObservableValue { configManager.observeConfig() }

    override fun isServerAvailable(): Boolean = connectivity.isNetworkAvailable()
}
