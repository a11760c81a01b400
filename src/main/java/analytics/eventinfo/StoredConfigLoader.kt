package analytics.eventinfo

import analytics3.AnalyticsModule
import utils.AppInfo
import utils.AssetReader

internal class StoredConfigLoader(val manager: EventInfoConfigManager) :
    java.util.concurrent.Callable<String> {

    override fun call(): String {
        val ctx = manager.context
        val prefs = manager.preferences.preferences

        // The stored config is kept only for the app version it was saved under; any other
        // recorded version clears it, so an update falls back to the bundled asset. Its ETag goes
        // with it, so the next fetch gets the served config again.
        val appInfoChanged = (prefs.getString("event_info_app_version", "") ?: "") != AppInfo.getVersionName(ctx)

        if (appInfoChanged) {
            AnalyticsModule.logD { "[EventInfoConfig] app version changed, clear stored config" }
            manager.preferences.saveEventInfoConfig("")
            prefs.edit().putString("event_info_app_version", AppInfo.getVersionName(ctx)).remove("event_info_config_etag").apply()
        }

        val jsonText = prefs.getString("event_info_config", "") ?: ""
        return if (jsonText.isNotEmpty()) {
            AnalyticsModule.logD { "[EventInfoConfig] Stored config found" }
            jsonText
        } else {
            AnalyticsModule.logD { "[EventInfoConfig] Stored config not found, using default config from assets" }
            // Reached only when nothing is stored; an error opening or reading the asset
            // propagates out of call().
            AssetReader.readText(
                ctx.assets.open(manager.assetPath),
            )
        }
    }

}
