/*
 * Purchase event with no fields of its own; its params come from BillingPurchaseEvent.
 */
package billing.event

import com.android.billingclient.api.Purchase

internal class BillingOwnedEvent(
    name: String,
    purchase: Purchase,
) : BillingPurchaseEvent(name, purchase)
