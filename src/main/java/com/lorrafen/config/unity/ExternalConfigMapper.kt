/*
 * Turns a config model into its config as text, or "{}" when the model or its config is null.
 */
package com.lorrafen.config.unity

import app.config2.ResponseMapper
import model.ConfigModel

class ExternalConfigMapper : ResponseMapper<String> {

    override fun map(dto: ConfigModel?): String = dto?.config()?.toString() ?: "{}"
}
