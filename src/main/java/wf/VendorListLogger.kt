package wf

import core.Logger

object VendorListLogger : Logger("VendorList", "com.lorrafen.consent")
