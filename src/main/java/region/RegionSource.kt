package region

/**
 * Who decided the current region: the server's answer, or a value set without it.
 */
enum class RegionSource {
    SERVER,
    MANUAL
}
