package com.lorrafen.unity;

/**
 * Receives the messages sent from Java to Unity; the Unity side implements it.
 */
public interface JavaMessageHandler {
    void onMessage(String method, String message);
}
