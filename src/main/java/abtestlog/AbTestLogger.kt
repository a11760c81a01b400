package abtestlog

import core.Logger

object AbTestLogger : Logger("AbTest", "com.lorrafen.abtest")
