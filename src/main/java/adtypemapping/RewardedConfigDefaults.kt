package adtypemapping

object RewardedConfigDefaults {
    val RETRY_DELAYS_SECONDS: List<Long> = listOf(5L, 10L, 30L)
}
