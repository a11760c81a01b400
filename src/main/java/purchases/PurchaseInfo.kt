package purchases

/**
 * A purchase as the billing report sends it: the store's purchase JSON, its signature and its
 * product type ("inapp" or "subs").
 */
class PurchaseInfo(
    val json: String,
    val signature: String,
    val type: String,
)
