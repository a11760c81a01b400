package app.config2

import com.lorrafen.lanvitec.config.ConfigDeserializer
import nw.n0
import nw.o1_2

interface ConfigSource {

    fun configState(): o1_2

    /** Fetch config with specified [ResponseMapper]. */
    fun fetchConfig(mapper: ResponseMapper): n0

    /** Fetch config with specified [ConfigDeserializer]. */
    fun fetchConfigWith(deserializer: ConfigDeserializer): n0

    /**
     * The signature allows null as the user group.
     */
    fun setUserGroup(userGroup: String?)
}
