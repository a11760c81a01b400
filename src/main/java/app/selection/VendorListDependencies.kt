/*
 * Bundles the context and connection manager used for vendor list requests.
 */
package app.selection

import android.content.Context
import connectivity.ConnectionManager

internal class VendorListDependencies(
    val context: Context,
    val connectionManager: ConnectionManager
)
