package logging

import core.Logger

object LoggerHolder : Logger("AdsConsent", "com.lorrafen.ads")
