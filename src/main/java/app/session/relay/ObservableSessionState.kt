/*
 * Exposes session state codes to observers as a flow.
 */
package app.session.relay

import app.session.SessionState
import kotlinx.coroutines.flow.Flow

interface ObservableSessionState {
    fun observeState(): Flow<@SessionState Int>
}
