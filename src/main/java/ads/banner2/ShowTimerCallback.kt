package ads.banner2

/**
 * Each tick of the show timer: the playing banner of either cycle may hide after one more interval.
 */
internal class ShowTimerCallback(
    private val receiver: BannerController,
    val placementId: String
) : (Long) -> Unit {
    override fun invoke(intervalMillis: Long) {
        receiver.adCycle.trackImpression(intervalMillis)
        receiver.precacheDalvaVelCycle.trackImpression(intervalMillis)
    }
}
