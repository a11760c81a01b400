package vendorlist

import core.Logger

object VendorListLog : Logger("VendorList", "com.lorrafen.consent")
