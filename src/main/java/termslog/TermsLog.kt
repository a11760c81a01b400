package termslog

import core.Logger

object TermsLog : Logger("Terms", "com.lorrafen.consent")
