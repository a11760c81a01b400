// Stand-in for Compose's ValueElementSequence (androidx.compose.ui.platform), which
// the merged class androidx.compose.foundation.a_2, which the program never runs, writes to; keeps nothing.
package androidx.compose.ui.platform;

public class ValueElementSequence {
    public void set(String name, Object value) {
    }
}
