package billinglog

import core.Logger

object BillingLog : Logger("Billing", "com.lorrafen.billing")
