package products

/**
 * The type ("inapp" or "subs") of each product id the game registered.
 */
interface ProductTypes {
    val types: MutableMap<String, String>
}
