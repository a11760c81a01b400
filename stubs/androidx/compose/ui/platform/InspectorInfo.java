// Stand-in for Compose's InspectorInfo (androidx.compose.ui.platform), whose properties
// the merged class androidx.compose.foundation.a_2, which the program never runs, reads.
package androidx.compose.ui.platform;

public class InspectorInfo {
    private final ValueElementSequence properties = new ValueElementSequence();

    public ValueElementSequence getProperties() {
        return properties;
    }
}
