/*
 * Builds the HTTP headers for the privacy settings page request from an installation id and
 * advertising info, adding locale, manifest metadata, the stored euid, region and device details.
 * As a two-argument function type, it serves as the zipper in LoadSettingsCoroutine's Single.zip.
 */
package consent.privacysettings

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import manifest.ManifestReader
import region.Region

internal class HeaderFactory(
    private val viewModel: PrivacySettingsViewModel
) : (String, AdvertisingIdClient.Info) -> Map<String, String> {

    override fun invoke(instanceId: String, adInfo: AdvertisingIdClient.Info): Map<String, String> {
        
        val acceptLanguage = java.util.Locale.getDefault().toLanguageTag()
        // A missing metadata entry sends an empty value rather than dropping the header.
        val eaid = ManifestReader.getMetaDataString(viewModel.context, "com.lorrafen.EasyAppId") ?: ""
        val euid = viewModel.euidStore.euid
        val region = viewModel.regionHolder.region.dbValue.toString()
        // "1" means the user has limited ad tracking and "0" means they have not.
        val isAdTrackingEnabled = if (adInfo.isLimitAdTrackingEnabled) "1" else "0"

        return hashMapOf(
            "Accept-Language" to acceptLanguage,
            "X-Easy-Installation-Id" to instanceId,
            "X-Easy-Advertising-Id" to adInfo.id.orEmpty(),
            "X-Easy-EAID" to eaid,
            "X-Easy-EUID" to euid,
            "X-Easy-Applies" to region,
            "X-Easy-LAT" to isAdTrackingEnabled,
            "X-Easy-Restart-Deeplink" to "exampleapp://launch_" + viewModel.context.packageName,
            "X-Easy-Module-Ver" to "5.5.0",
            "X-Easy-Module-Type" to "streamA",
            "X-Easy-OS-Ver" to viewModel.deviceInfo.osVersion,
        ).apply {
            // The CCPA header is added only for the US_CA region. Elsewhere it is absent rather
            // than "0".
            if (viewModel.regionHolder.region == Region.US_CA) {
                val isCScPAEnabled = viewModel.ccpaConsentProvider.current().doNotSell
                put("X-Easy-CCPA-DNSO", if (isCScPAEnabled) "1" else "0")
            }
        }
    }
}
