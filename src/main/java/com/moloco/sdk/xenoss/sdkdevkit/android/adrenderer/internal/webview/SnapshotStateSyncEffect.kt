/*
 * Mirrors a Compose MutableState<Boolean> into a MutableStateFlow<Boolean>. StateValueReader reads
 * the state for snapshotFlow, and StateValueCollector writes each emitted value into the flow. It
 * is shaped as a suspend body for LaunchedEffect, so the copying lasts as long as that coroutine
 * runs.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Copies every change of the Compose state into the visibility flow while the effect runs.
class SnapshotStateSyncEffect(
    val label: MutableState<Boolean>,
    val state: MutableStateFlow<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the scope is cancelled. snapshotFlow emits the current value
        // first and afterwards only values that differ from the last one.
        snapshotFlow(StateValueReader(label)).collect(StateValueCollector(state))
    }

    class StateValueReader(val label: MutableState<Boolean>) : Function0<Boolean> {

        override fun invoke(): Boolean {
            return label.value
        }
    }

    class StateValueCollector(val state: MutableStateFlow<Boolean>) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // MutableStateFlow ignores a value equal to its current one, so repeated writes of the
            // same Boolean wake no collectors.
            state.value = value
        }
    }
}
