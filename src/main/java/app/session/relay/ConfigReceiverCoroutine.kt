/*
 * Applies a received relay config to the tracker: it stores the config, turns relaying on or off
 * and derives the heartbeat interval. A small timeout such as 20 s gives 2000 ms, which is raised
 * to 5000.
 */
package app.session.relay

import logs.SessionLogs

internal class ConfigReceiverCoroutine(
    private val tracker: SessionRelayTrackerImpl
) : suspend (SessionRelayConfig) -> Unit {
    override suspend fun invoke(data: SessionRelayConfig) {
        tracker.config = data
        // Only a timeout of exactly 0 disables relaying; SessionStateCoroutine then passes states
        // through unchanged.
        tracker.enabled = data.timeoutSec != 0
        // This is a tenth of the timeout, clamped to 5000..30000 ms; for example, 600 gives 60000,
        // lowered to 30000.
        tracker.heartbeatIntervalMs = 0.1.times(data.timeoutSec).times(1000).toLong()
            .coerceAtLeast(DEFAULT_HEARTBEAT_INTERVAL)
            .coerceAtMost(DEFAULT_HEARTBEAT_INTERVAL * 6)

        SessionLogs.sessionLogger.v {
            "[SessionRelay] config received. Enabled: ${tracker.enabled}, heartBeatInterval: ${tracker.heartbeatIntervalMs}, config: $data"
        }
    }
}
