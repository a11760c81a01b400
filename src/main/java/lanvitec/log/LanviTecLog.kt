package lanvitec.log

import core.Logger

object LanviTecLog : Logger("LanviTec", "com.lorrafen.lanvitec")
