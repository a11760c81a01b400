package com.lorrafen.ads

import android.app.Activity

/**
 * Tells the screens of the ads (the ad SDKs' activities and the LanviTec campaign screen) from the
 * app's own screens, the client activities.
 */
object AdActivities {

    private val clientPackages = listOf("com.lorrafen.", "com.unity3d.player.")

    private const val LANVITEC_ACTIVITY = "com.lorrafen.lanvitec.ui.LanviTecActivity"

    fun isAdActivity(activity: Activity): Boolean {
        val name = activity.javaClass.name
        return name == LANVITEC_ACTIVITY || clientPackages.none { name.startsWith(it) }
    }
}
