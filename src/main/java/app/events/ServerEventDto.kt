package app.events

import no.c_2

/**
 * All fields default to null, so an entry may carry only "e".
 */
data class ServerEventDto(
        @c_2("e") val eventNameOrToken: String? = null,
        @c_2("p") val params: Map<String, Any>? = null,
        @c_2("n") val network: String? = null
)
