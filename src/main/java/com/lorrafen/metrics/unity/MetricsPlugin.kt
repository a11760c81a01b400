package com.lorrafen.metrics.unity

import sdk.MetricsSdk

@Suppress("FunctionName", "unused")
internal object MetricsPlugin {

    /**
     * Registers product metrics to track.
     *
     * @param metricsJson Product metrics as a JSON string.
     */
    @JvmStatic
    fun RegisterMetrics(metricsJson: String) {
        MetricsSdk.instance().metrics().registerProductMetrics(metricsJson)
    }

    /**
     * Unregisters a product metric.
     */
    @JvmStatic
    fun UnregisterMetric(key: String) {
        MetricsSdk.instance().metrics().unregisterProductMetric(key)
    }

    /**
     * Sets the value of the product metric.
     */
    @JvmStatic
    fun SetMetric(key: String, value: String) {
        // Values arrive as strings; parsing is left to the metrics API.
        MetricsSdk.instance().metrics().setProductMetricValue(key, value)
    }

    /**
     * Adds to the value of the product metric.
     */
    @JvmStatic
    fun IncMetric(key: String, delta: String) {
        MetricsSdk.instance().metrics().incProductMetric(key, delta)
    }

    /**
     * Resets product metrics.
     */
    @JvmStatic
    fun ResetMetrics() {
        MetricsSdk.instance().metrics().resetProductMetrics()
    }

    /**
     * Updates SDK config.
     */
    @JvmStatic
    fun UpdateConfig() {
        MetricsSdk.instance().metrics().updateConfig()
    }

}
