/*
 * Purchase event type whose params are filled from the Purchase by BillingPurchaseEvent.
 */
package billing.event

import com.android.billingclient.api.Purchase

internal class BillingPurchasedEvent(
    name: String,
    purchase: Purchase,
) : BillingPurchaseEvent(name, purchase)
