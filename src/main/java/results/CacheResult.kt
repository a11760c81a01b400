package results

/**
 * The outcome of caching a campaign or one of its files; [Error.code] is the HTTP status, if any.
 */
sealed class CacheResult {
    object Success : CacheResult()
    class Error(val code: Int?) : CacheResult()
}
