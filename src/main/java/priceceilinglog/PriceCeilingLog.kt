package priceceilinglog

import core.Logger

object PriceCeilingLog : Logger("PriceCeiling", "com.lorrafen.ads")
