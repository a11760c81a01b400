/*
 * Static entry points that pass events and global properties from a Unity caller to Analytics. An
 * event arrives as a name plus JSON text, which is parsed, copied value by value into a Bundle as
 * strings, then fed to an Event builder whose result is dispatched. Properties are written to or
 * removed from analytics.globalParams.
 */
package com.lorrafen.analytics.unity

import android.os.Bundle
import com.lorrafen.analytics.event.Event
import com.lorrafen.unity.JsonArgs
import com.lorrafen.unity.toJsonArgs
import analytics2.Analytics
import org.json.JSONException

object AnalyticsPlugin {

    private val analytics = Analytics

    @JvmStatic
    fun AnalyticsSendEvent(eventName: String, params: String) {
        val eventIdParams = params.toJsonArgs("couldn't parse Event params")
        val event = eventIdParams.toEvent(eventName)
        event.dispatchTo(analytics)
    }

    @JvmStatic
    fun AnalyticsRemoveProperty(key: String) {
        analytics.globalParams.remove(key)
    }

    @JvmStatic
    fun AnalyticsSetProperty(key: String, value: String?) {
        // A null value is stored as the text "null", since toString on a nullable receiver returns
        // that.
        analytics.globalParams.putString(key, value.toString())
    }

    /**
     * Create event with parameters, reading every value as a string.
     */
    private fun JsonArgs.toEvent(eventName: String): Event {
        val builder = Event.Builder(eventName)

        val params = Bundle()
        for (key in json.keys()) {
            try {
                json.getString(key)?.let { value ->
                    params.putString(key, value)
                }
            } catch (e: JSONException) {
                // values that can't be read are skipped
            }
        }

        for (key in params.keySet()) {
            // addParam takes the value first and the key second.
            builder.addParam(params.getString(key), key)
        }

        return builder.build()
    }

}
