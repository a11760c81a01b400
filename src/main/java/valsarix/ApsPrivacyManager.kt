package valsarix

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DtbSharedPreferences
import java.io.File

/**
 * Class to configure APS settings and consent
 */
object ApsPrivacyManager {
    private const val FILESTORAGE_CONFIG_RESPONSE_LOCATION = "/config/aps_mobile_client_config.json"

    private var hasLoadedConsent: Boolean = false
    private var gdprApplies: Boolean? = null
    private val iabKeys = setOf("IABTCF_TCString", "IABTCF_gdprApplies")

    private val settings = ApsSettings()
    private val listener = ApsConsentListener(this)

    /**
     * Returns true if [gdprApplies] is true, or consent or restriction is set in [settings].
     */
    fun hasConsent(): Boolean {
        return gdprApplies == true || settings?.consent == true || settings?.restricted == true
    }

    /**
     * Returns false only when [hasConsent] is true and [settings] are not enabled.
     */
    fun isConsentRequired(): Boolean {
        return !hasConsent() || settings?.enabled == true
    }

    /**
     * Clears APS config data stored in SharedPreferences and in the config file
     * when [isConsentRequired] returns false.
     */
    fun clearStoredConfig() {
        // Stored config is cleared only when isConsentRequired() returns false.
        if (!isConsentRequired()) {
            DtbSharedPreferences.clearStorage()

            // SharedPreferences are already cleared here, so a missing context or files dir skips
            // only the file deletion.
            val context = AdRegistration.getContext() ?: return
            val filesDir = context.filesDir ?: return
            // The relative location starts with a slash, so plain concatenation yields a path
            // under filesDir.
            val fileStorage = File(filesDir.absolutePath + FILESTORAGE_CONFIG_RESPONSE_LOCATION)
            if (fileStorage.exists()) {
                fileStorage.delete()
            }
        }
    }

}
