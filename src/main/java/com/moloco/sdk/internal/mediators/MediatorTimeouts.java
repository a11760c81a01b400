/*
 * Returns kotlin.time durations, held as raw long values, for a mediator name. MAX, AdMob and
 * LevelPlay get 8 s primary and 26 s secondary timeouts.
 */
package com.moloco.sdk.internal.mediators;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

// Known mediators get shorter timeouts; everything else falls back to 60 seconds
public final class MediatorTimeouts {
    public static final long getPrimaryTimeout(@Nullable String str) {
        // Null, and any name that is not an exact, case-sensitive match (for example "admob"),
        // skips every branch and gets 60 seconds.
        if (str != null) {
            // Switching on hashCode and then confirming with equals gives the same result as a
            // plain string comparison. A different name that happens to share a hash fails equals
            // and falls through to 60 seconds.
            int hashCode = str.hashCode();
            if (hashCode == 76100) {
                if (str.equals("MAX")) {
                    return DurationKt.toDuration(8, DurationUnit.SECONDS);
                }
            } else if (hashCode == 63085501) {
                if (str.equals("AdMob")) {
                    return DurationKt.toDuration(8, DurationUnit.SECONDS);
                }
            } else if (hashCode == 347625656 && str.equals("LevelPlay")) {
                return DurationKt.toDuration(8, DurationUnit.SECONDS);
            }
        }
        return DurationKt.toDuration(60, DurationUnit.SECONDS);
    }

    /**
     * Uses the same matching as getPrimaryTimeout, only with 26 seconds. For example, "MAX" gets 8
     * s primary and 26 s secondary, and any other name gets 60 s for both.
     */
    public static final long getSecondaryTimeout(@Nullable String str) {
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode == 76100) {
                if (str.equals("MAX")) {
                    return DurationKt.toDuration(26, DurationUnit.SECONDS);
                }
            } else if (hashCode == 63085501) {
                if (str.equals("AdMob")) {
                    return DurationKt.toDuration(26, DurationUnit.SECONDS);
                }
            } else if (hashCode == 347625656 && str.equals("LevelPlay")) {
                return DurationKt.toDuration(26, DurationUnit.SECONDS);
            }
        }
        return DurationKt.toDuration(60, DurationUnit.SECONDS);
    }
}
