package dalvavel

/**
 * Post-bid settings of one network for one ad type.
 */
interface DalvaVelConfig {
    val isEnabled: Boolean

    val auctionConfig: AuctionConfig
}
