/*
 * Holds shared argument checks, a filter that rethrows only fatal JVM errors, and a builder that
 * nests a billing response into a protobuf message.
 */
package app.runtime

import com.android.billingclient.api.c_2
import com.google.android.gms.internal.play_billing.zzfb
import com.google.android.gms.internal.play_billing.zzfj

var debugEnabled = false

fun checkKeyValue(key: Any?, value: Any?) {
    if (key == null) {
        // Key is tested first, so an entry with both sides null reports the null key.
        throw NullPointerException("null key in entry: null=$value")
    } else if (value == null) {
        throw NullPointerException("null value in entry: $key=null")
    }
}

fun checkNonNegative(value: Int, name: String) {
    require(value >= 0) { "$name cannot be negative but was: $value" }
}

fun rethrowFatal(e1: Throwable) {
    if (e1 is VirtualMachineError) {
        // Any other throwable returns normally, which leaves the caller to handle it.
        throw e1
    } else if (e1 is ThreadDeath) {
        throw e1
    } else if (e1 is LinkageError) {
        throw e1
    }
}

fun buildBillingProto(responseCode: Int, id1: Int, preferences: c_2): zzfb {
    val errorCode = zzfj.zzv()
    errorCode.zzj(preferences.a)
    errorCode.zzi(preferences.b)
    errorCode.zzk(responseCode)
    val builder = zzfb.zzv()
    builder.zzi(errorCode)
    builder.zzk(id1)
    return builder.zzc() as zzfb
}
