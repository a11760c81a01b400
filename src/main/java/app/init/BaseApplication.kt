/*
 * Application base that runs the shared initializer and the subclass hook only in the app's main
 * process. The main-process answer is computed once and cached in a companion AtomicInteger: 0 for
 * unknown, 1 for main, -1 for another process.
 */
package app.init

import android.content.Context
import android.os.Build
import android.os.Process

import androidx.multidex.MultiDexApplication

import app.process.ActivityManagerProcessNameProvider
import app.process.ActivityThreadProcessNameProvider
import app.process.Api28ProcessNameProvider
import app.process.ProcFileProcessNameProvider
import app.process.ProcessNameProvider

import java.util.concurrent.atomic.AtomicInteger

abstract class BaseApplication : MultiDexApplication() {

    /**
     * Final so subclasses cannot bypass the check; onMainProcessCreated runs after AppInitializer
     * has finished.
     */
    final override fun onCreate() {
        super.onCreate()

        if (processChecker.isMainProcess(this)) {
            AppInitializer.initialize(this)
            onMainProcessCreated()
        }
    }

    abstract fun onMainProcessCreated()

    class MainProcessChecker {

        @Synchronized
        fun isMainProcess(context: Context): Boolean {
            // Detection runs only while the state is still 0; later calls just read the cached
            // value.
            if (mainProcessState.get() == 0) {
                mainProcessState.set(if (detectMainProcess(context)) 1 else -1)
            }

            return mainProcessState.get() == 1
        }

        // Asks each provider in order, with the API 28 one first when available; the first
        // non-empty name decides, so for package com.example a process named com.example:remote
        // gives false. Providers that throw are skipped.
        fun detectMainProcess(context: Context): Boolean {
            val packageName = context.applicationInfo.packageName
            val myPid = Process.myPid()
            val providers = mutableListOf<ProcessNameProvider>().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(Api28ProcessNameProvider())
                }

                add(ActivityThreadProcessNameProvider())
                add(ActivityManagerProcessNameProvider())
                add(ProcFileProcessNameProvider())
            }
            providers.forEach {
                try {
                    val mainProcessName = it.getProcessName(context, myPid)

                    if (mainProcessName.isNotEmpty()) {
                        return mainProcessName == packageName
                    }
                } catch (ignored: Exception) {
                    // Do nothing
                }
            }

            // No provider gave a name, so the process is treated as the main one.
            return true
        }
    }

    companion object {

        val processChecker = MainProcessChecker()
        val mainProcessState = AtomicInteger(0)
    }
}
