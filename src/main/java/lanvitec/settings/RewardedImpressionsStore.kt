/*
 * Persists per-campaign rewarded impression counts as one JSON string in the storage's shared
 * preferences, reading and writing it with the storage's Gson under the same key. All other store
 * behaviour comes from BaseSettingsStore.
 */
package lanvitec.settings

import ads.playable.RewardedCampaignInfo
import com.lorrafen.lanvitec.settings.RewardedCampaignsImpressionsType
import lanvitec.SettingsFlow
import lanvitec.config.Decoder
import lanvitec.config.Encoder
import lanvitec.config.SettingsSource
import lanvitec.storage.SettingsStorage
import java.util.TreeMap

class RewardedImpressionsStore(
    storage: SettingsStorage,
    storeKey: String,
    source: SettingsSource,
    encoder: Encoder,
    decoder: Decoder,
) :
    BaseSettingsStore<RewardedCampaignInfo>(storage, storeKey, source, encoder, decoder) {

    override lateinit var flow: SettingsFlow<RewardedCampaignInfo>

    /**
     * Parses the stored JSON with the type from RewardedCampaignsImpressionsType; if parsing
     * yields null, a new empty TreeMap is returned instead.
     */
    override fun loadImpressions(): MutableMap<String, Int> =
        storage.gson.fromJson(
        storage.preferences.getString("campaign_rewarded_impressions", "")
            ?: throw IllegalArgumentException("Required value was null."), (RewardedCampaignsImpressionsType().type)
    ) ?: TreeMap()

    override fun saveImpressions(impressions: Map<String, Int>) {
        with(storage.preferences.edit()) {
            putString("campaign_rewarded_impressions", storage.gson.toJson(impressions))
            apply()
        }
    }
}
