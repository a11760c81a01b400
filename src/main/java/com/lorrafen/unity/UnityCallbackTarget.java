/*
 * Plain holder naming the Unity game object and method to message.
 */
package com.lorrafen.unity;

public final class UnityCallbackTarget {
    public String gameObject;
    public String methodName;

    public UnityCallbackTarget() {
    }
}
