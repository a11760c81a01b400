/*
 * Turns the update section of a config model into an UpdateResult, falling back to no update and a
 * default of 1 when data is missing.
 */
package update

import app.config2.ResponseMapper
import model.ConfigModel
import configvalues.ConfigValueReader
import updatemodel.UpdateResult
import updatemodel.UpdateType

/**
 * Maps a [ConfigModel] into [UpdateResult]
 */
class UpdateMapper : ResponseMapper<UpdateResult> {

    override fun map(config: ConfigModel?): UpdateResult {
        val updateInfo = config?.getUpdateInfo()

        // A missing config, section or type code yields the default, and a code matching no
        // UpdateType entry yields NO_UPDATE.
        val updateType = updateInfo?.getUpdateType()?.let { typeCode ->
            UpdateType.values().firstOrNull { it.code == typeCode } ?: UpdateType.NO_UPDATE
        } ?: UpdateDefaults.DEFAULT_UPDATE

        val queryIntervalDays = ConfigValueReader.valueOrDefault(
            value = updateInfo?.getQueryIntervalDays(),
            defaultValue = 1
        )

        return UpdateResult(
            updateType = updateType,
            updateShowCount = queryIntervalDays
        )
    }
}
