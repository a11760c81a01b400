package app.config3

/**
 * A config request's answer: a new body with its etag, or word that the stored one is current.
 */
sealed class ConfigResponse {

    class Fresh(val body: String, val etag: String) : ConfigResponse()

    object NotModified : ConfigResponse()
}
