/*
 * One function type serves as several callbacks. Ids 0 and 1 log a Throwable argument, id 2 logs a
 * fixed consent message and id 3 does nothing. Any other id reads the argument as a Purchase.
 */
package app.migration

import ads.easyads.logging.EasyAdsLogger
import com.android.billingclient.api.Purchase
import consent.logging.ConsentLogger
import migration.logging.MigrationLogger

// Bundles several callbacks; [id] selects the one to run.
class DispatchFunction(val id: Int) : (Any?) -> Any {
	override fun invoke(arg: Any?): Any {
		when (id) {
			0 -> {
				val error = arg as Throwable
				MigrationLogger.e { "Error during migration: " + error.message }
			}
			1 -> {
				val throwable = arg as Throwable
				EasyAdsLogger.e(throwable) { "Error received in stream EARewardedStateChanged" }
			}
			2 -> {
				ConsentLogger.d { "[VendorList] locale change when app was killed detected" }
			}
			3 -> Unit
			else -> {
				val purchase = arg as Purchase
				// Only a purchased, unacknowledged Purchase gives true; every other branch returns
				// Unit. Each cast throws if the argument has another type.
				return !purchase.isAcknowledged &&
					purchase.purchaseState == Purchase.PurchaseState.PURCHASED
			}
		}
		return Unit
	}
}
