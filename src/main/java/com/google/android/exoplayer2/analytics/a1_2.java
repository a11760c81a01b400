/*
 * Holds two static helpers that forward to Android platform APIs. One sets the channel count on a
 * TrackChangeEvent builder. The other asks PackageManager for checksums of an installed package,
 * and the result arrives later through the callback.
 */
package com.google.android.exoplayer2.analytics;

import android.content.pm.PackageManager;
import android.media.metrics.TrackChangeEvent;

import com.google.android.gms.internal.ads.zzaxt;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class a1_2 {

    public static void b(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    public static void a(
            final PackageManager pm,
            final String packageName,
            final ArrayList trustedInstallers,
            final zzaxt callback
    ) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // 8 requests the whole-file SHA-256 checksum.
        pm.requestChecksums(
                packageName,
                false,
                8,
                trustedInstallers,
                callback
        );
    }

}
