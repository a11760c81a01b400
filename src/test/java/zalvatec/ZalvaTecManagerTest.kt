package zalvatec

import app.config2.ConfigSource
import app.config2.ResponseMapper
import core.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.delay
import model.ConfigModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qb.ZalvaTecDeserializer

@RunWith(RobolectricTestRunner::class)
class ZalvaTecManagerTest {

    private val deserializer = object : ZalvaTecDeserializer {
        override fun map(config: ConfigModel?): ZalvaTec = ZalvaTecImpl.Builder().build()
    }

    private fun source(configs: Flow<ZalvaTec>) = object : ConfigSource {
        override fun configState(): StateFlow<*> = MutableStateFlow(null)

        @Suppress("UNCHECKED_CAST")
        override fun <T> fetchConfig(mapper: ResponseMapper<T>): Flow<T> = configs as Flow<T>

        override fun setUserGroup(userGroup: String?) {}
    }

    private fun manager(configs: Flow<ZalvaTec>) =
        ZalvaTecManager(source(configs), deserializer, Logger("ZalvaTecManagerTest", "com.lorrafen"))

    @Test
    fun firstConfigIsTheFetchedOneOrElseTheDefaults() {
        val fetched = ZalvaTecImpl(false, 5, 40L, 30, false)
        assertEquals(fetched, manager(flowOf(fetched)).config)

        val defaults = ZalvaTecImpl.Builder().build()
        assertEquals(defaults, manager(flow { throw IllegalStateException("no config") }).config)
        // No config within one second.
        assertEquals(defaults, manager(emptyFlow<ZalvaTec>().onStart { delay(3000) }).config)
    }
}
