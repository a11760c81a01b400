/*
 * Provides static logging entry points, callable from Java, that forward messages, exceptions and
 * custom key-value pairs to FirebaseHelper.
 */
package com.lorrafen.wrappers

import androidx.annotation.Keep
import reporting.FirebaseHelper

@Keep
open class Crashlytics {
    companion object {
        private var _Firebase: FirebaseHelper? = null
        /**
         * Stores the FirebaseHelper object on the first call. Each entry point runs this before
         * use, and later calls return at once.
         */
        private fun initilialize() {
            if (_Firebase != null)
                return
            _Firebase = FirebaseHelper
        }

        @Suppress("unused")
        @Keep
        @JvmStatic
        fun LogToFirebase(data: String) {
            initilialize()
            _Firebase?.log(data)
        }

        @Suppress("unused")
        @Keep
        @JvmStatic
        fun LogUnityException(exception: Throwable) {
            initilialize()
            _Firebase?.logException(exception)
        }

        @Suppress("unused")
        @Keep
        @JvmStatic
        fun SetFirebaseCustomValue(
            key: String,
            value: String
        ) {
            initilialize()
            _Firebase?.setValue(key, value)
        }

    }
}
