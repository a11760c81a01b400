/*
 * Extends campaign info with portrait, landscape and common cache URL lists.
 */
package ads.playable

interface CampaignCacheInfo : CampaignInfo {
    val portraitCacheUrls: List<String>
    val landscapeCacheUrls: List<String>
    val commonCacheUrls: List<String>
}
