package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import okhttp3.OkHttpClient

/**
 * Network state of the device and the HTTP client shared by the app's requests; one instance per
 * process.
 */
class ConnectionManager private constructor(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val client by lazy { OkHttpClient() }

    fun isNetworkAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /**
     * Lower-case type of the connected network (e.g. "wifi", "mobile"), or "none" when offline.
     */
    val connectionType: String
        get() = connectivityManager.activeNetworkInfo?.takeIf { it.isConnected }?.typeName?.lowercase() ?: "none"

    fun httpClient(): OkHttpClient = client

    /**
     * Emits the current availability first, then each change.
     */
    fun connectionFlow(): Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(isNetworkAvailable())
            }

            override fun onLost(network: Network) {
                trySend(isNetworkAvailable())
            }
        }
        trySend(isNetworkAvailable())
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    companion object {
        @Volatile
        private var instance: ConnectionManager? = null

        @JvmStatic
        fun getInstance(context: Context): ConnectionManager =
            instance ?: synchronized(this) {
                instance ?: ConnectionManager(context.applicationContext).also { instance = it }
            }
    }
}
