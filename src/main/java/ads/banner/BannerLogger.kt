package ads.banner

import core.Logger

object BannerLogger : Logger("Banner", "com.lorrafen.ads")
