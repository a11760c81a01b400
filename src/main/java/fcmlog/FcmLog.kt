package fcmlog

import core.Logger

object FcmLog : Logger("Fcm", "com.lorrafen.analytics")
