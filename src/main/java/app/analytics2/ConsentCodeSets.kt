package app.analytics2

// Sets of consent status codes.
@JvmField
val allCodes = setOf(1, 2, 7, 8, 9, 10)

/**
 * Every code here is also in allCodes; only 1 and 2 are left out.
 */
@JvmField
val lateCodes = setOf(7, 8, 9, 10)
