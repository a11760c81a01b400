// Stand-in for Moloco's MolocoPrivacy (com.moloco.sdk.publisher.privacy.MolocoPrivacy), keeping the
// privacy settings MolocoFragment sets.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    var privacySettings = PrivacySettings()
        private set

    @JvmStatic
    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }

    data class PrivacySettings(
        val isAgeRestrictedUser: Boolean? = null,
        val isUserConsent: Boolean? = null,
        val isDoNotSell: Boolean? = null,
    )
}
