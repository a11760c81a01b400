package com.lorrafen.billing.settings

import com.google.gson.reflect.TypeToken
import he.PurchaseInfo

/**
 * Gson type token for the set of purchases in the history.
 */
internal class PurchaseHistoryType : TypeToken<HashSet<PurchaseInfo>>()
