package com.lorrafen.config

import app.config2.ConfigRequest
import app.config2.ResponseMapper
import kotlinx.coroutines.flow.Flow

/**
 * The config as the app's other modules use it.
 */
interface ConfigModulesApi : ConfigRequest {

    /** Each config mapped by [mapper], the current one first. */
    fun <T> observeConfig(mapper: ResponseMapper<T>): Flow<T>
}
