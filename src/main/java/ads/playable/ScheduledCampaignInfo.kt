/*
 * Campaign placed by start, interval and count, with a next-position calculation.
 */
package ads.playable

interface ScheduledCampaignInfo : CampaignInfo {
    val count: Int
    val start: Int
    val interval: Int
    fun computeNextPosition(totalCount: Int, position: Int, force: Boolean): Int
}
