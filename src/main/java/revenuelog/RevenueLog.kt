package revenuelog

import core.Logger

object RevenueLog : Logger("Revenue", "com.lorrafen.analytics")
