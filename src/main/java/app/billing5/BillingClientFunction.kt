/*
 * Exposes a purchase acknowledgement's executeOn as a plain client function.
 */
package app.billing5

import com.android.billingclient.api.BillingClient

fun PurchaseAcknowledge.getBillingClientFunction(): (BillingClient) -> Any? = this::executeOn
