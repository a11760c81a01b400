package consent.logging

import core.Logger

object ConsentLogger : Logger("Consent", "com.lorrafen.consent")
