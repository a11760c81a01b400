package com.adjust.sdk

class ActivityStateProxy(private val state: ActivityState) {
    val timeSpentSeconds: Long
        get() = (state.timeSpent + 500) / 1000

    val sessionCount: Int
        get() = state.sessionCount
}
