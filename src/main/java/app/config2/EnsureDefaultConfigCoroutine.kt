/*
 * Picks the tablet or phone default config asset by device type and reports a missing asset, or a
 * failed check, as an error. It then reads the asset's text, or returns null.
 */
package app.config2

import we.LogConfig
import utils.AppInfo
import utils.AssetReader
import java.util.logging.Level

internal class EnsureDefaultConfigCoroutine(private val configModule: ConfigAssets) {
    fun load(): String? {
        val context = configModule.context
        val fileName = if (AppInfo.isTablet(context)) {
            "config_tablet"
        } else {
            "config"
        }
        try {
            if (!configModule.assetExists(fileName)) {
                ConfigAssets.reportError("Default config is missing")
            }
        } catch (_: Exception) {
            ConfigAssets.reportError("Default config check error")
        }
        LogConfig.logger.log(Level.FINE) { "Default config read from file: $fileName" }

        // The asset is probed again before reading, so an absent file yields null instead of
        // reaching open.
        return if (configModule.assetExists(fileName)) {
            AssetReader.readText(context.assets.open(fileName))
        } else null
    }
}
