package adid

/**
 * Id of a shown ad.
 */
data class AdId(val id: String)
