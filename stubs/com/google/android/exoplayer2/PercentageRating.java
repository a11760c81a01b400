// Stand-in for ExoPlayer's PercentageRating, whose fromBundle (R8 name b) the merged class androidx.compose.foundation.a_2, which the program never runs, calls; gives null.
package com.google.android.exoplayer2;

import android.os.Bundle;

public class PercentageRating {
    public static Bundleable b(Bundle bundle) {
        return null;
    }
}
