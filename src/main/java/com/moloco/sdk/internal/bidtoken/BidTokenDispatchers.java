/*
 * Exposes one shared coroutine dispatcher, the kotlinx IO dispatcher, read once when the class
 * initializes.
 */
package com.moloco.sdk.internal.bidtoken;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class BidTokenDispatchers {

    @NotNull
    public static final CoroutineDispatcher dispatcher = Dispatchers.getIO();
}
