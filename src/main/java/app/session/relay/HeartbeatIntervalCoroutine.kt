/*
 * Returns its Int argument unchanged and ignores the config, so the tracker's combine passes the
 * state on.
 */
package app.session.relay

internal class HeartbeatIntervalCoroutine : suspend (SessionRelayConfig, Int) -> Int {
    override suspend fun invoke(
        sessionRelayConfig: SessionRelayConfig,
        extraInterval: Int
    ): Int {
        return extraInterval
    }
}
