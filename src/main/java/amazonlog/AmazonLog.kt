package amazonlog

import core.Logger

object AmazonLog : Logger("Amazon", "com.lorrafen.ads") {
    val LOG: AmazonLog get() = this
}
