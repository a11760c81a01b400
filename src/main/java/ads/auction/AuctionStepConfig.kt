package ads.auction

data class AuctionStepConfig(
    val isEnabled: Boolean,
    val stepParams: StepParams,
) {
    data class StepParams(
        val step: Double,
        val priority: Int,
    )
}
