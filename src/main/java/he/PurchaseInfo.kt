package he

/**
 * A purchase kept in the billing module's purchase history: its token, product and whether it
 * renews.
 */
data class PurchaseInfo(
    val token: String,
    val productId: String,
    val autoRenewing: Boolean,
)
