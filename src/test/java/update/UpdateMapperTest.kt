package update

import com.google.gson.Gson
import model.ConfigModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import updatemodel.UpdateResult
import updatemodel.UpdateType

@RunWith(RobolectricTestRunner::class)
class UpdateMapperTest {

    private fun map(json: String?) = UpdateMapper().map(json?.let { Gson().fromJson(it, ConfigModel::class.java) })

    @Test
    fun missingOrUnknownUpdateGivesNoUpdateEveryDay() {
        assertEquals(UpdateResult(UpdateType.NO_UPDATE, 1), map(null))
        assertEquals(UpdateResult(UpdateType.NO_UPDATE, 1), map("""{"config":{}}"""))
        assertEquals(UpdateResult(UpdateType.NO_UPDATE, 1), map("""{"update":{"type":9}}"""))
        assertEquals(
            UpdateResult(UpdateType.IMMEDIATE, 3),
            map("""{"update":{"type":${UpdateType.IMMEDIATE.code},"query_interval_days":3}}"""),
        )
    }
}
