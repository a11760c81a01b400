package size

/**
 * Size of a banner; some sizes must not be shown while a new banner loads.
 */
class AdSize(val width: Int, val height: Int, private val blocksShow: Boolean = false) {

    fun blocksShowWhileLoading(): Boolean = blocksShow
}
