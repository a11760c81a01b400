/*
 * A Gson model of one server event: the JSON keys e, p and n map to these fields, and each is null
 * when absent.
 */
package app.events

import com.google.gson.annotations.SerializedName

data class ServerEventDto(
        @SerializedName("e") val eventNameOrToken: String? = null,
        @SerializedName("p") val params: Map<String, Any>? = null,
        @SerializedName("n") val network: String? = null
)
