package wf

import core.Logger

object Logs : Logger("Consent", "com.lorrafen.consent")
