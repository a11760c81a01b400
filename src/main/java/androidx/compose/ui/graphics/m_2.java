package androidx.compose.ui.graphics;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Typeface;

import java.io.File;

/**
 * Creates a bitmap of i by i2 pixels with the given config, alpha flag and color space, and starts
 * a Typeface builder from a font file.
 */
public final class m_2 {

    public static Bitmap c(int i, int i2, Bitmap.Config config, boolean z, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, i, i2, config, z, colorSpace);
    }

    public static Typeface.Builder d(File file) {
        return new Typeface.Builder(file);
    }
}
