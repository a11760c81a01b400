/*
 * A single supplier class whose kind selects what to build from receiver. Kind 0 creates an
 * AppUpdateManager from an AppUpdate's context, kind 1 a ConfigManager from a Context, and kind 2
 * calls d8_2.g with the receiver. Any other kind gives a Handler on the MainThreadMonitor's
 * handler thread looper.
 */
package appupdate

import android.content.Context
import android.os.Handler
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.ogury.ad.internal.d8_2
import config2.ConfigManager
import anr.MainThreadMonitor

internal class SwitchingSupplier(
    private val kind: Int,
    private val receiver: Any,
) : () -> Any? {

    /**
     * If the receiver's type does not match its kind, the cast throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            receiver as AppUpdate
            AppUpdateManagerFactory.create(receiver.context)
        }
        1 -> {
            receiver as Context
            ConfigManager(receiver)
        }
        2 -> {
            receiver as d8_2
            d8_2.g(receiver)
        }
        else -> {
            receiver as MainThreadMonitor
            Handler(receiver.handlerThread.value.looper)
        }
    }
}
