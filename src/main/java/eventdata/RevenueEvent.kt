package eventdata

import com.lorrafen.analytics.event.Event

/**
 * An event that carries revenue; [type] tells real-time revenue from the daily sum.
 */
interface RevenueEvent : Event {
    val type: Type
    val revenue: Double
    val currency: String

    enum class Type {
        REAL_TIME_REVENUE,
        DAILY_REVENUE
    }
}
