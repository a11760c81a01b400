package app.config

import analytics.AnalyticsService
import com.lorrafen.ads.AdType
import consent.impl.ConsentManager
import zalvatec.ZalvaTecManager

/**
 * The event params packed into ep_i, each as a code of [AdParam.offset] bits, and whether the ETS
 * consent lets the raw params stay in the event.
 */
internal class ParamCollector(configSource: ZalvaTecManager) {

    /** One packed param: its code is 1 + the index of its value, 0 when absent or unknown. */
    class AdParam(val name: String, private val values: List<String>, val offset: Int) {
        fun valueCodes(): Map<String, Int> = values.withIndex().associate { it.value to it.index + 1 }
    }

    val adParams = listOf(AdParam("ad_type", AdType.values().map { it.apiName }, 2))

    /** Volatile because the consent subscription writes it while enrich reads it. */
    @Volatile
    var consentGranted = false
        private set

    init {
        ConsentManager.getInstance().observeEvents()
            .subscribe { consentGranted = it.hasPartnerConsent(AnalyticsService.ETS) }
    }
}
