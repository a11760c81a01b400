package com.adjust.sdk

interface ActivityStateProvider {
    fun getState(): ActivityStateProxy
}
