/*
 * Immutable timeout config, used as the tracker's starting value.
 */
package app.session.relay

internal data class SessionRelayConfigImpl(override val timeoutSec: Int) : SessionRelayConfig
