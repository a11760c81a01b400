/*
 * Builds a RenlaRixNativeAd for the given context when constructed and then sets its listeners to
 * null.
 */
package com.renlarix.sdk

import android.content.Context

class NativeAdHolder @Throws(Throwable::class) constructor(context: Context) {
    val nativeAd: RenlaRixNativeAd = RenlaRixNativeAd(context, "12345")

    init {
        nativeAd.setListener(null)
        nativeAd.setListener(null)
        nativeAd.setAdListener(null)
    }
}
