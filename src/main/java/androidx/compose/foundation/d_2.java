/*
 * Reads one JSON object into a BuildInfo2 that needs arch, libraryName and buildId, and also
 * supplies Bundle restorers and small hashing and string helpers. The parser consumes the object
 * from its opening to its closing brace, skipping unknown keys, then either returns the record or
 * throws an error naming each absent key. The class has no fields, so one instance can be reused
 * across readers.
 */
package androidx.compose.foundation;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Rating;
import com.smaato.sdk.video.vast.parser.ParseError;

import io.bidmachine.media3.common.HeartRating;

import java.io.IOException;
import java.util.List;

import reportjson.ReportJsonParser;
import reportmodel.BuildInfo2;

public final class d_2 implements Bundleable.Creator, ReportJsonParser.ObjectParser, io.bidmachine.media3.common.Bundleable.Creator {
    public static int b(int i, int i2, boolean z) {
        // Mixes a boolean into a running hash as (hash of z + i) * i2; Boolean.hashCode gives 1231
        // for true and 1237 for false.
        return (Boolean.hashCode(z) + i) * i2;
    }

    public static void c(String str, Exception exc, String str2, List list) {
        // Wraps the cause in a new Exception carrying message str, so the stack trace starts here;
        // str2 goes first to ParseError.buildFrom.
        list.add(ParseError.buildFrom(str2, new Exception(str, exc)));
    }

    public static void d(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        return HeartRating.b(bundle);
    }

    @Override // reportjson.ReportJsonParser.ObjectParser
    public final Object a(JsonReader jsonReader) throws IOException {
        // These hold arch, libraryName and buildId in that order; null means the key has not been
        // seen yet.
        String str = null;
        String str2 = null;
        String str3 = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // A repeated key overwrites the earlier value, so the last occurrence in the object
            // wins.
            switch (nextName) {
                case "libraryName":
                    str2 = jsonReader.nextString();
                    if (str2 == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    break;
                case "arch":
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null arch");
                    }
                    break;
                case "buildId":
                    str3 = jsonReader.nextString();
                    if (str3 == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    break;
                default:
                    // Unknown keys are skipped along with their whole value, nested objects and
                    // arrays included, so the reader stays positioned at the next name.
                    jsonReader.skipValue();
                    break;
            }
        }
        // Consumes the closing brace even when fields are missing, so the reader is past this
        // object before any exception is thrown.
        jsonReader.endObject();
        if (str != null && str2 != null && str3 != null) {
            return new BuildInfo2(str, str2, str3);
        }
        // Names every absent key in a fixed order, each with a leading space: with only arch
        // present, the list reads " libraryName buildId".
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            sb.append(" arch");
        }
        if (str2 == null) {
            sb.append(" libraryName");
        }
        if (str3 == null) {
            sb.append(" buildId");
        }
        throw new IllegalStateException(androidx.compose.animation.core.a_2.e("Missing required properties:", sb));
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        return Rating.a(bundle);
    }
}
