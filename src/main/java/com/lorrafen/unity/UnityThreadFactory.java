/*
 * Makes plain threads that all share the name "Unity-Plugin-Thread"; names are not numbered, so
 * the threads can't be told apart by name.
 */
package com.lorrafen.unity;

import java.util.concurrent.ThreadFactory;

public final class UnityThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Unity-Plugin-Thread");
    }
}
