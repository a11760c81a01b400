package relayconfig

import app.config2.ResponseMapper
import app.session.relay.SessionRelayConfig
import app.session.relay.SessionRelayConfigImpl
import configvalues.ConfigValueReader
import defaults.DefaultValues
import model.ConfigModel

/**
 * Maps the config's "session_relay" block to the relay's [SessionRelayConfig]; without a timeout
 * the default one applies.
 */
internal class ConfigRelaySession : ResponseMapper<SessionRelayConfig> {

    override fun map(config: ConfigModel?): SessionRelayConfig = SessionRelayConfigImpl(
        ConfigValueReader.valueOrDefault(
            config?.group?.values?.sessionRelay?.timeout?.toInt(),
            DefaultValues.SESSION_RELAY_TIMEOUT_SEC
        )
    )
}
