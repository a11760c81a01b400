package logging

import core.Logger

object BannerLog : Logger("Banner", "com.lorrafen.ads")
