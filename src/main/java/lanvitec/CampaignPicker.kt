package lanvitec

import ads.playable.CampaignInfo
import android.content.SharedPreferences
import kotlin.random.Random

/**
 * Picks the campaign a placement shows next: in turn after the last one shown (CONSECUTIVE), or
 * by weight (RANDOM). The last pick is kept under [key].
 */
class CampaignPicker(private val preferences: SharedPreferences, private val key: String) {

    enum class PickMode {
        RANDOM,
        CONSECUTIVE
    }

    fun <T : CampaignInfo> pick(campaigns: List<T>, mode: PickMode): T? {
        if (campaigns.isEmpty()) return null
        val picked = when (mode) {
            PickMode.CONSECUTIVE -> {
                val last = campaigns.indexOfFirst { it.id == preferences.getString(key, null) }
                campaigns[(last + 1) % campaigns.size]
            }
            PickMode.RANDOM -> {
                var left = Random.nextInt(campaigns.sumOf { it.weight ?: 0 })
                campaigns.first { left -= it.weight ?: 0; left < 0 }
            }
        }
        preferences.edit().putString(key, picked.id).apply()
        return picked
    }
}
