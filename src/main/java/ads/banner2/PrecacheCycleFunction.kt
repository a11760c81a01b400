package ads.banner2

internal class PrecacheCycleFunction(
    private val receiver: BannerController
) : () -> Unit {
    /**
     * DelayedTask calls this on expiry, and startPrecacheDalvaVel rechecks all its guards then.
     */
    override fun invoke() {
        receiver.startPrecacheDalvaVel()
    }

}
