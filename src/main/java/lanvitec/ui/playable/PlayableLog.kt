package lanvitec.ui.playable

import lanvitec.log.LogHolder

internal fun lanvitecInfo(message: String) = LogHolder.info(message)

internal fun lanvitecSevere(message: String) = LogHolder.severe(message)
