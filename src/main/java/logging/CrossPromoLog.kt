package logging

import core.Logger

object CrossPromoLog : Logger("LanviTec", "com.lorrafen.lanvitec")
