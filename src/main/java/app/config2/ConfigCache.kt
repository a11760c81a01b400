package app.config2

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import model.ConfigModel

/**
 * The stored config: its raw text under "config" ("" while none is stored) and the parsed model.
 */
internal class ConfigCache(private val prefs: SharedPreferences) {

    private val gson = Gson()

    private val raw = MutableStateFlow(prefs.getString("config", "") ?: "")

    val configFlow: Flow<String> = raw

    /** The stored config parsed; null while none is stored. */
    fun model(): ConfigModel? = raw.value.takeIf { it.isNotEmpty() }?.let { parse(it) }

    /**
     * Stores [rawConfig] when it parses; a config that does not is handed to [logFunction] as the
     * error and the stored one stays. Returns true when the stored config changed.
     */
    fun applyConfig(rawConfig: String, logFunction: (Any?) -> Any?): Boolean {
        try {
            parse(rawConfig)
        } catch (e: JsonParseException) {
            logFunction(e)
            return false
        }
        if (rawConfig == raw.value) return false
        prefs.edit().putString("config", rawConfig).apply()
        raw.value = rawConfig
        return true
    }

    /** Throws JsonParseException when [rawConfig] is not a JSON object. */
    fun parse(rawConfig: String): ConfigModel =
        gson.fromJson(rawConfig, ConfigModel::class.java)
            ?: throw JsonParseException("Empty config")
}
