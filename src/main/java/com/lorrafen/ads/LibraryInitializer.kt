package com.lorrafen.ads

import analytics2.Analytics

/**
 * Loads the [Analytics] singleton.
 */
internal class LibraryInitializer {

    /**
     * Constructing this class reads Analytics.instance and discards the result.
     */
    init {
        Analytics.instance
    }

}
