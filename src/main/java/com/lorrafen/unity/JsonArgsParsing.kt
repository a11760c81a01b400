@file:JvmName("JsonArgsParsing")

package com.lorrafen.unity

/** Unity's JSON arguments; malformed JSON throws with [errorMsg]. */
fun String?.toJsonArgs(errorMsg: String): JsonArgs = JsonArgs.parseOrThrow(this, errorMsg)
