package utils

/**
 * true when every consent is true, false when every consent is false, null when they differ.
 */
fun List<Boolean?>.consentAll(): Boolean? = when {
    all { it == true } -> true
    all { it == false } -> false
    else -> null
}
