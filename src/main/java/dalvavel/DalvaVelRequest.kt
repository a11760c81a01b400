package dalvavel

import bid.PostBidTracker

/**
 * One post-bid auction request.
 */
class DalvaVelRequest(
    val adUnit: String,
    val floors: List<Double>,
    val name: String,
    val loadState: PostBidTracker,
)
