package billinglog

import core.Logger

object BillingLogs : Logger("Billing", "com.lorrafen.billing") {
    val instance: BillingLogs get() = this
}
