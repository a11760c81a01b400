package com.lorrafen.unity;

/**
 * Receives the messages sent to Unity: the Unity side implements it and sets
 * UnityMessaging.messageHandler.
 */
public interface JavaMessageHandler {
    void onMessage(String method, String message);
}
