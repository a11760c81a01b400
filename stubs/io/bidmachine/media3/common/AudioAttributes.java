// Stand-in for media3's AudioAttributes (io.bidmachine.media3.common, BidMachine's copy), whose
// fromBundle (R8 name a) the merged class androidx.compose.foundation.a_2, which the program never runs, calls; gives null.
package io.bidmachine.media3.common;

import android.os.Bundle;

public class AudioAttributes {
    public static Bundleable a(Bundle bundle) {
        return null;
    }
}
