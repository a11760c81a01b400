/*
 * Holds two callbacks for LevelPlay banners. LevelPlayBannerSizeCallback picks an ad size for the
 * sized view and applies it to the banner view. LevelPlayCallback sets Facebook SDK data
 * processing options from the consent state, and does nothing while the Facebook SDK is not
 * initialized.
 */
package ads.levelplay

import android.content.res.Resources
import android.view.View
import com.lorrafen.ads.AdProvider
import com.facebook.FacebookSdk
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import consent.ConsentState
import device.DeviceInfo
import facebook.Parent
import java.util.logging.Level
import mediatorlog.MediatorLog
import networks.AdNetwork
import privacylog.PrivacyLog

internal class LevelPlayBannerSizeCallback(
    private val view: LevelPlayBannerAdView,
    private val manager: LevelPlayBannerMediatorManager,
) : (View) -> Unit {

    override fun invoke(sizedView: View) {
        // Tablets try an adaptive size for a width of 728 and fall back to a 728 by 90 custom size
        // when that returns null.
        val levelPlayAdSize = if (DeviceInfo.isTablet(sizedView.context)) {
            LevelPlayAdSize.createAdaptiveAdSize(
                sizedView.context,
                728,
            ) ?: LevelPlayAdSize.createCustomSize(
                728,
                90,
            )
        } else {
            val settings = manager.bannerSettings
            // Other devices use an adaptive size only when the settings enable it for
            // AdProvider.MEDIATOR; otherwise they use LevelPlayAdSize.BANNER.
            if (settings.isAdaptiveEnabled(AdProvider.MEDIATOR)) {
                val screenWidth = settings.screenSize().width
                // The screen width in pixels is divided by the system density, so 1080 at density
                // 2.625 gives 411; a null result or any thrown error falls back to BANNER.
                try {
                    LevelPlayAdSize.createAdaptiveAdSize(
                        sizedView.context,
                        (screenWidth / Resources.getSystem().displayMetrics.density).toInt(),
                    ) ?: LevelPlayAdSize.BANNER
                } catch (t: Throwable) {
                    LevelPlayAdSize.BANNER
                }
            } else {
                LevelPlayAdSize.BANNER
            }
        }

        val log = MediatorLog.LOG
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] LP banner size $levelPlayAdSize")
        }
        view.setAdSize(levelPlayAdSize)
    }
}

internal class LevelPlayCallback(
    private val parent: Parent,
    private val consent: ConsentState,
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        if (FacebookSdk.isInitialized()) {
            // Restricted options are set only where consent applies and Facebook consent is
            // missing; every other case clears them with an empty array.
            if (consent.isApplicable() && !consent.hasConsent(AdNetwork.FACEBOOK)) {
                FacebookSdk.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                val log = PrivacyLog.LOG
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, parent.name + " setDataProcessingOptions: 'LDU', 0, 0")
                }
            } else {
                FacebookSdk.setDataProcessingOptions(arrayOf())
                val log = PrivacyLog.LOG
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, parent.name + " setDataProcessingOptions: empty array")
                }
            }
        }
    }
}
