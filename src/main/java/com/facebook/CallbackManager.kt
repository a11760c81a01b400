package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

interface CallbackManager {
    /**
     * A callback interface that should be implemented to handle callbacks from startActivityForResult
     * methods.
     */
      fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean

    object Factory {
            @JvmStatic
            fun create(): CallbackManager =
            CallbackManagerImpl()
    }

    /**
     * Represents a call to [onActivityResult].
     *
     * @param requestCode See [onActivityResult]
     * @param resultCode See [onActivityResult]
     * @param data See [onActivityResult]
     */
    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?,
    )
    }
