package app.privatra

import ads.config2.AdsConfig
import ads.manager.AdsManagerComponent
import api.AdSizeApi
import com.google.android.gms.tasks.Task
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import consent.impl.ConsentManager2

/**
 * What AdsManager takes from its component.
 */
internal interface AdsDependencies {
    val analyticsController: AnalyticsControllerImpl
    val initGate: ConsentManager2
    val startupSignal: Task<AdsConfig>
    val adsManagerComponent: AdsManagerComponent
    val adIconController: AdSizeApi
}
