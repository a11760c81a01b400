package consentlog

import core.Logger

object ConsentLog : Logger("Consent", "com.lorrafen.consent")
