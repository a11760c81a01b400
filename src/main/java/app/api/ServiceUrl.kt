package app.api

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The address a service request goes to. The URLs in the code are the defaults; the system
 * property "service.url" (scheme, host and port, e.g. http://127.0.0.1:8080) sends every service
 * request to that server instead, keeping the path and query.
 */
object ServiceUrl {

    @JvmStatic
    fun resolve(url: String): String {
        val base = System.getProperty("service.url")?.takeIf { it.isNotBlank() }?.toHttpUrl() ?: return url
        return url.toHttpUrl().newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .build()
            .toString()
    }
}
