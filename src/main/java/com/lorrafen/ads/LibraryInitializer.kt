package com.lorrafen.ads

import analytics2.Analytics

/**
 * Loads the [Analytics] singleton.
 */
internal class LibraryInitializer {

    /**
     * Constructing this class calls Analytics.getInstance() and discards the result.
     */
    init {
        Analytics.getInstance()
    }

}
