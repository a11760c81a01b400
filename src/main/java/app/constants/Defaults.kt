/*
 * Holds a shared integer default of zero.
 */
package app.constants

object Defaults {
    const val DEFAULT: Int = 0
}
