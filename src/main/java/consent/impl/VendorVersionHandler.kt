/*
 * Callback values: a no-op taking a Boolean and a verbose log of a changed vendor list version.
 */
package consent.impl

import consentlog.ConsentLog

internal val ignoreBoolean: Function1<Boolean, Unit> = {}

internal val onVendorListVersionChanged: Function1<Int, Unit> = { version ->
    ConsentLog.v { "[VendorList] server version changed, version=$version" }
}
