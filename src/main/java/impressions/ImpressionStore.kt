package impressions

import android.content.SharedPreferences

/**
 * How many times each cross-promo campaign was shown.
 */
class ImpressionStore(private val preferences: SharedPreferences) {

    fun getCount(campaignId: String): Int = preferences.getInt("impressions_$campaignId", 0)

    fun increment(campaignId: String) {
        preferences.edit().putInt("impressions_$campaignId", getCount(campaignId) + 1).apply()
    }
}
