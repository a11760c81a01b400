/*
 * Wraps a Double price so that prices sort and compare by their numeric value.
 */
package com.lorrafen.ads

data class Price internal constructor(val value: Double) : Comparable<Price> {
    override fun compareTo(other: Price): Int = value.compareTo(other = other.value)

    override fun toString(): String = value.toString()

    companion object {
        // Equality is decided by compareTo returning 0, not by ==.
        internal fun isEqual(first: Double, second: Double) =
            Price(value = first).compareTo(other = Price(value = second)) == 0
    }
}
