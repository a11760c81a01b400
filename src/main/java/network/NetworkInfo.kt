package network

import connectivity.ConnectionManager

/**
 * Gives the connection the ETS events report.
 */
interface NetworkInfo {
    val connectivity: ConnectionManager
}
