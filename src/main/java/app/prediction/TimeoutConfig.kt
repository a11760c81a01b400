/*
 * Provides a timeout computed once, on first request, by a TimeoutInitializer given the
 * application and 2.
 */
package app.prediction

import android.app.Application
import com.lorrafen.ads.TimeoutInitializer

class TimeoutConfig(context: Application) {

    private val timeout: Long by lazy<Long>(TimeoutInitializer(context, 2))

    fun getTimeout(): Long {
        return timeout
    }
}
