package bid

/**
 * Load state of one post-bid auction: the adapter of the ad it won, if any.
 */
class PostBidTracker {
    var adapter: Any? = null
        private set

    fun setAdapter(adapter: Any?) {
        this.adapter = adapter
    }
}
