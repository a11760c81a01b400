package app.config2

import com.lorrafen.lanvitec.config.ConfigDeserializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import lanvitec.LanviTecConfig

interface ConfigSource {

    fun configState(): StateFlow<*>

    /** Fetch config with specified [ResponseMapper]. */
    fun <T> fetchConfig(mapper: ResponseMapper<T>): Flow<T>

    /** Fetch config with specified [ConfigDeserializer]. */
    fun fetchConfigWith(deserializer: ConfigDeserializer): Flow<LanviTecConfig>

    /**
     * The signature allows null as the user group.
     */
    fun setUserGroup(userGroup: String?)
}
