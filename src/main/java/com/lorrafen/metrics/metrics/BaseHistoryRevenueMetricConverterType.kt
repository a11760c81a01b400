package com.lorrafen.metrics.metrics

import com.google.gson.reflect.TypeToken
import revenue.RevenueEntry

/**
 * Class which lets Gson know which element type to create for the revenue history list.
 */
internal class BaseHistoryRevenueMetricConverterType : TypeToken<List<RevenueEntry>>()
