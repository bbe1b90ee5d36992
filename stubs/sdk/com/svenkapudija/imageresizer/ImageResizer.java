// Stand-in for imageresizer (com.svenkapudija), which no registry serves: decodes an image scaled
// down to fit a box, and saves a bitmap as a JPEG file, with android.graphics.
package com.svenkapudija.imageresizer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageResizer {

    private static final int JPEG_QUALITY = 90;

    /**
     * The image in data, scaled with its aspect ratio kept to fit within maxWidth by maxHeight
     * (never enlarged). Null when data is not an image.
     */
    public static Bitmap resize(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Decode at the largest power-of-two reduction that still is at least the final size.
        float fit = Math.min((float) maxWidth / bounds.outWidth, (float) maxHeight / bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * fit <= 1) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (decoded == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight()));
        if (scale == 1f) {
            return decoded;
        }
        Bitmap resized = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        decoded.recycle();
        return resized;
    }

    /** Writes the bitmap to file as a JPEG. With no file (e.g. no storage) nothing is written. */
    public static void saveToFile(Bitmap bitmap, File file) {
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
