package purchasestore

/**
 * Holds the purchases the app owns.
 */
interface PurchaseStore {
    val purchaseCache: PurchaseCache
}
