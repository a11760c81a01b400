/*
 * Bundles the context, connection manager and Gson used to build sync requests.
 */
package app.consent.sync

import android.content.Context
import com.google.gson.Gson
import connectivity.ConnectionManager

internal class SyncDependencies(
    val context: Context,
    val connectionManager: ConnectionManager,
    val gson: Gson,
)
