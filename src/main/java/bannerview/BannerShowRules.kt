package bannerview

/**
 * What a shown banner view was built for; a view is reused only while these stay equal.
 */
data class BannerShowRules(
    val activityHash: Int,
    val containerHash: Int,
    val height: Int,
    val typeIndex: Int,
    val position: BannerPosition
)
