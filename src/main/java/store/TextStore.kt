package store

/**
 * Keeps the last text put in it.
 */
class TextStore {
    @Volatile
    var text: String? = null
        private set

    fun put(value: String) {
        text = value
    }
}
