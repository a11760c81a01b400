package lanvitec.log

import core.Logger

object LogHolder : Logger("LanviTec", "com.lorrafen.lanvitec")
