package com.lorrafen.lifecycle.session

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * Started while a session is running and stopped when it ends (see SessionTrackerImpl).
 */
class SessionService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        fun getIntent(context: Context) = Intent(context, SessionService::class.java)
    }
}
