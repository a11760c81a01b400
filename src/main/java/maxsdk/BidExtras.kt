package maxsdk

/**
 * A bid as MAX takes it: one local extra parameter.
 */
class BidExtras(val name: String, val value: Any?)

fun BidExtras.asExtras(): Pair<String, Any?> = name to value
