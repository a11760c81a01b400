package analyticsconfig

import app.serverevents.ServerEventsConfig
import coreadapter.CoreConfig

/**
 * The analytics part of the remote config: server side events, the server properties (segment)
 * and the Adjust adapter's switch.
 */
class AnalyticsConfig(
    val adsConfig: ServerEventsConfig,
    val serverProperties: ServerProperties,
    val coreConfig: CoreConfig
) {
    class ServerProperties(val segment: String?)
}
