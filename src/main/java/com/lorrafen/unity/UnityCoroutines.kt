package com.lorrafen.unity

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * Work for Unity runs, one task at a time, on the plugin's own thread.
 */
object UnityCoroutines {
    val dispatcher: CoroutineDispatcher =
        Executors.newSingleThreadExecutor(UnityThreadFactory()).asCoroutineDispatcher()
}
