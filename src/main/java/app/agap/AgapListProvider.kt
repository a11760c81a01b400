/*
 * Holds the asset context and settings, and exposes the partner count as a deferred value
 * completed once per instance. At construction it is completed from the stored count when that
 * count matches the current app version; otherwise a background EmbeddedCountLoader completes it.
 * The full list is parsed again on the IO dispatcher on every getAgapList call.
 */
package app.agap

import android.content.Context
import consentlog.ConsentLogs
import jalverel.JalveRel
import utils.AppInfo
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AgapListProvider(
    val context: Context,
    val settings: AgapSettings
) {
    /**
     * Declared above init so that parser and dispatcher are set before the launched loader may use
     * them.
     */
    val parser : AgapListParser = AgapCsvParser()
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val partnersCount = CompletableDeferred<Int>()

    init {
        if (ConsentLogs.isEnabled) {
            ConsentLogs.logger.log(Level.FINE, "AGAP init. List cached: ${isCacheValid()}")
        }

        if (isCacheValid()) {
            partnersCount.complete(settings.partnersCountStore.get())
        } else {
            JalveRel.secondaryScope.launch {
                EmbeddedCountLoader(provider = this@AgapListProvider).load()
            }
        }
    }

    suspend fun getAgapList(): ArrayList<AgapPartner> = withContext(ioDispatcher) {
        AgapListLoader(
            provider = this@AgapListProvider,
        ).load()
    }

    // the cached count is only valid for the app version that stored it
    fun isCacheValid() =
        settings.partnersCountStore.isSet() && settings.cachedVersion.get() == AppInfo.getVersionName(context)
}
