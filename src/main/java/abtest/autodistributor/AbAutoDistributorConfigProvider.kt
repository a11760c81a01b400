/*
 * Loads the A/B auto-distributor config from a JSON file bundled in the app's assets, on the IO
 * dispatcher. Parsing goes through a Gson instance that hands AbAutoDistributorConfig to a custom
 * deserializer. Any exception from opening, reading or parsing is logged at fine level and becomes
 * a null result, so callers must handle a missing config.
 */
package abtest.autodistributor

import abtestlog.AbTestLogger
import android.content.Context
import com.lorrafen.abtest.autodistributor.config.AbAutoDistributorDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.AssetReader

internal class AbAutoDistributorConfigProvider(
    val context: Context
) {
    /**
     * Registering the adapter for the exact class means fromJson below builds the config through
     * AbAutoDistributorDeserializer rather than by reflection.
     */
    val gson: Gson =
        GsonBuilder()
            .registerTypeAdapter(
                AbAutoDistributorConfig::class.java,
                AbAutoDistributorDeserializer()
            )
            .create()

    suspend fun loadConfig(): AbAutoDistributorConfig? = withContext(Dispatchers.IO) {
        try {
            val assetFile = context.assets.open(ASSET_FILENAME)
            val assetJson = AssetReader.readText(assetFile)
            gson.fromJson(assetJson, AbAutoDistributorConfig::class.java)
        } catch (e: Exception) {
            AbTestLogger.fine { "[AbAutoConfigProvider] Can't read config, exception: ${e.message}" }
            null
        }
    }

    companion object {
        /**
         * Path is relative to the assets root, so the file must sit under an sdk folder there.
         */
        private const val ASSET_FILENAME = "sdk/ab_test.json"
    }
}
