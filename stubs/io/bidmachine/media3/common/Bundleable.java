// Stand-in for media3's Bundleable (io.bidmachine.media3.common, BidMachine's copy), whose Creator
// the merged class androidx.compose.foundation.a_2, which the program never runs, implements.
package io.bidmachine.media3.common;

import android.os.Bundle;

public interface Bundleable {
    interface Creator<T extends Bundleable> {
        T fromBundle(Bundle bundle);
    }
}
