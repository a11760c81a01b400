package preferences

/**
 * The stored ads switch of the public Ads API.
 */
interface PreferencesApi {

    fun setAdsEnabled(enabled: Boolean)
}
