package com.lorrafen.ads.unity

/**
 * The outcome of the ads init that AdsPlugin reports to Unity; [code] names it in logs.
 */
sealed class InitStatus(val code: Int)

object InitSucceed : InitStatus(0)

class InitModuleFailed(val tag: String, val errorMessage: String) : InitStatus(1)

class InitFailed(val errorMessage: String) : InitStatus(2)

class InitWarning(val warningMessage: String) : InitStatus(3)
