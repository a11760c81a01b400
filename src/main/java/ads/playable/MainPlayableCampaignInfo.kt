package ads.playable

data class MainPlayableCampaignInfo(
    override val start: Int,
    override val interval: Int,
    override val count: Int,
    val playableCampaignInfo: PlayableCampaignInfoImpl,
) : PlayableCampaignInfo by playableCampaignInfo, ScheduledCampaignInfo {
    // Next slot on the start/interval grid after totalCount; unless forced or position lies in the
    // preceding interval, falls back to totalCount (but not before start).
    override fun computeNextPosition(totalCount: Int, position: Int, force: Boolean): Int {
        val next = when {
            totalCount < start -> start
            else -> {
                // Example: start 3, interval 5, totalCount 10 gives n 2 and next 13. An interval
                // of zero throws ArithmeticException.
                val n = (totalCount - start) / interval + 1
                start + n * interval
            }
        }
        // With next 13, position 9 lies in 8..10 and gets 13; position 5 gets 10.
        val adAtThisPosition = next - interval <= position && position <= totalCount
        return if (force.or(adAtThisPosition)) next else totalCount.coerceAtLeast(start)
    }
}
