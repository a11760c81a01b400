/*
 * Error value carrying an HTTP status code and its message.
 */
package app.config3

internal data class ConfigRequestException(
    val code: Int,
    override val message: String
) : Exception()
