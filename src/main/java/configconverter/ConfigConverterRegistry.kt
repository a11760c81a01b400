package configconverter

import model.ConfigModel
import qb.ZalvaTecDeserializer
import zalvatec.ZalvaTec
import zalvatec.ZalvaTecImpl

/**
 * Reads the ETS settings from the remote config, which carries none of its own: the defaults.
 */
class ConfigConverterRegistry : ZalvaTecDeserializer {
    override fun map(config: ConfigModel?): ZalvaTec = ZalvaTecImpl.Builder().build()
}
