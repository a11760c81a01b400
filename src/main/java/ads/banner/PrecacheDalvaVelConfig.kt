package ads.banner

/**
 * The post-bid precache of banners: whether it runs and how long after a load or swap it starts.
 */
data class PrecacheDalvaVelConfig(private val enabled: Boolean, private val delayMillis: Long) {
    fun isEnabled(): Boolean = enabled

    fun delayMillis(): Long = delayMillis
}
