// Stand-in for the koptional library (com.gojuno.koptional), which no reachable registry serves:
// an optional value for streams that can't carry null, with only what this project calls.
package com.gojuno.koptional

sealed class Optional<out T : Any>

data class Some<out T : Any>(val value: T) : Optional<T>()

object None : Optional<Nothing>()

fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
