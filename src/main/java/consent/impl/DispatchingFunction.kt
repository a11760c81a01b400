/*
 * Chooses one of four behaviours by matcherId: reading whether e-privacy consent is required,
 * enabling or disabling both exit buttons on the ad-preferences screen, mapping an error to a
 * delayed retry or a final failure, or forwarding to a static helper.
 */
package consent.impl

import adid.GoogleAdIdLog
import app.callbacks.AdPrefsFragment
import com.ogury.ad.internal.d9_2
import com.ogury.ad.internal.x_2
import io.reactivex.Flowable
import retry.RetryBackoff
import java.util.concurrent.TimeUnit
import java.util.logging.Level

public class DispatchingFunction(val target: Any?, val matcherId: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (matcherId) {
            0 -> (target as ConsentManager2).ePrivacyState.isRequired()
            1 -> {
                val enabled = p1 as Boolean
                val fragment = target as AdPrefsFragment
                fragment.binding.buttonsPanel.acceptAllAndExit.setEnabled(enabled)
                fragment.binding.buttonsPanel.saveAndExit.setEnabled(enabled)
            }

            2 -> {
                val t = p1 as Throwable
                val retry = target as RetryBackoff
                // Each error consumes the next delay by post-incrementing index, so with delays
                // [1, 5] the first two errors wait 1 s and then 5 s, and the third re-emits the
                // error; index is never reset here.
                if (retry.index < retry.delays.size) {
                    val retryIn = retry.delays[retry.index++]
                    if (GoogleAdIdLog.isEnabled) {
                        GoogleAdIdLog.logger.log(Level.CONFIG, "GoogleAdId will retry in $retryIn(s)")
                    }
                    Flowable.timer(retryIn.toLong(), TimeUnit.SECONDS)
                } else {
                    Flowable.error<Long>(t)
                }
            }

            else -> x_2.b(target as x_2, p1 as d9_2)
        }
    }
}
