// Stand-in for ExoPlayer's Bundleable, whose Creator the merged class androidx.compose.foundation.a_2, which the program never runs, implements. Kotlin can't override two
// fromBundle methods of different return types in one class, so this Creator's method is named fromBundle_2.
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface Bundleable {
    interface Creator<T extends Bundleable> {
        T fromBundle_2(Bundle bundle);
    }
}
