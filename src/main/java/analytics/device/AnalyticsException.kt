/*
 * Unchecked exception that carries only an optional message and no cause.
 */
package analytics.device

class AnalyticsException(message: String?) : RuntimeException(message)
