/*
 * Thin static wrappers over platform calls. One requests checksums for a package, with split APKs
 * excluded and a fixed required-type mask; the other sets the width on a TrackChangeEvent builder.
 */
package com.google.android.exoplayer2.analytics;

import android.content.pm.PackageManager;
import android.media.metrics.TrackChangeEvent;

import com.google.android.gms.internal.ads.zzatu;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class z0 {
    /**
     * NameNotFoundException and CertificateEncodingException from the platform call propagate
     * straight to the caller.
     */
    public static void requestChecksums(PackageManager packageManager, String packageName, ArrayList purifiers, zzatu listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, purifiers, listener);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int value) {
        builder.setWidth(value);
    }
}
