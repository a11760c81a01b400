/*
 * Holds the relay preference names, the default and minimum heartbeat interval, and the timeout
 * contract.
 */
package app.session.relay

internal const val SESSION_RELAY_KEY = "session_relay"
internal const val HEARTBEAT_TIME = "heartbeat_time"
internal const val DEFAULT_HEARTBEAT_INTERVAL = 5000L

internal interface SessionRelayConfig {

    val timeoutSec: Int
}
