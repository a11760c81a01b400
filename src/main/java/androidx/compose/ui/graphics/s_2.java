/*
 * Holds only d, an empty static method that has no effect when called.
 */
package androidx.compose.ui.graphics;

public final class s_2 {

    public static void d() {
    }
}
