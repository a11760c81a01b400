/*
 * Callbacks picked by _id: 0 sends a user id to Crashlytics, 1 logs a locale change, 2 turns a map
 * entry into a Pair, and any other id only checks its input type. All but 2 return Unit.
 */
package app.init

import com.google.firebase.crashlytics.FirebaseCrashlytics

import consent.impl.ConsentInfo

import crashlytics.CrashlyticsState

import java.util.logging.Level

import vendorlist.VendorListLog

class ConfigMapFunction(val _id: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    return when (_id) {
      0 -> {
        val userId = p1 as String
        // When Crashlytics is disabled, the id is dropped.
        if (CrashlyticsState.enabled.get()) {
          FirebaseCrashlytics.getInstance().setUserId(userId)
        }
        Unit
      }
      1 -> {
        p1 as Unit
        val log = VendorListLog.log
        if (log.enabled) {
          log.logger.log(Level.FINE, "[VendorList] locale changed")
        }
        Unit
      }
      2 -> {
        val entry = p1 as Map.Entry<*, *>
        Pair(entry.key, entry.value)
      }
      else -> {
        // Amazon's IAB consent consumer: the consent info is not passed on.
        p1 as ConsentInfo
        Unit
      }
    }
  }
}
