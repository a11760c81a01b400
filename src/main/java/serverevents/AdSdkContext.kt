package serverevents

import analytics.device.DeviceInfoCollector
import analytics2.Analytics
import android.content.Context
import app.events.ServerEventsDto
import app.billing.CallbackDispatcher
import com.google.gson.Gson
import com.lorrafen.analytics.event.Event
import connectivity.ConnectionManager
import io.reactivex.Single
import okhttp3.OkHttpClient

/** Loads this device's server side events from the service and sends them as analytics events. */
internal class AdSdkContext(context: Context, connectionManager: ConnectionManager) {
    private val apiClient = ApiClient(DeviceInfoCollector(context), OkHttpClient(), Gson())

    fun loadEvents(): Single<ServerEventsDto> =
        Single.create(CallbackDispatcher(apiClient, 0)).map { it as ServerEventsDto }

    fun send(events: ServerEventsDto): Single<Unit> = Single.fromCallable {
        events.events.orEmpty().forEach { dto ->
            val name = dto.eventNameOrToken ?: return@forEach
            val builder = Event.Builder(name)
            dto.params?.forEach { (key, value) -> builder.param(value.toString(), key) }
            builder.param(dto.network, "network")
            Analytics.send(builder.build())
        }
    }
}
