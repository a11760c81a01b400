package unitylog

import core.Logger

object UnityLogger : Logger("Unity", "com.lorrafen.ads")
