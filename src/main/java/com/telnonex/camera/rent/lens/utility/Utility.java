/*
 * Static helpers for toasts, timestamps and image files. Picked images are copied into the app's
 * files dir, measured, and shrunk to JPEG copies there. The file helpers never throw for an I/O
 * failure: they print the trace and return the path they were given.
 */
package com.telnonex.camera.rent.lens.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telnonex.camera.rent.lens.RentCameraApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utility {
    /**
     * English three-letter month names, where index 0 is January, matching Calendar.MONTH values.
     */
    public static final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Longest side in pixels that compressImage aims at, reached by halving steps.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    public static void showToast(View view, Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getTimestamp() {
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Copies a picked image, given as a content or file URI or as a plain path, into the app's
     * files and returns the copy's path, or the given string when it can't be read.
     */
    public static String savefile(String source) {
        Context context = RentCameraApplication.getAppContext();
        // The nanoTime suffix gives each copy its own file name.
        File copy = new File(context.getFilesDir(), "image_" + System.nanoTime() + ".jpg");
        try {
            // content: URIs are opened through the ContentResolver, and file: URIs through their
            // path part. Any other string is opened as a plain file path.
            InputStream in = source.startsWith("content:")
                    ? context.getContentResolver().openInputStream(Uri.parse(source))
                    : new FileInputStream(source.startsWith("file:") ? Uri.parse(source).getPath() : source);
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * The file's size in KB.
     */
    public static double getImageSize(String path) {
        // For example, 2,560,000 bytes gives 2500.0. A missing file has length 0 and gives 0.0.
        return new File(path).length() / 1024.0;
    }

    /**
     * Writes a scaled-down JPEG copy of the image and returns its path, or the given path when it
     * can't be decoded.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size first, so no pixels are allocated yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // A 4000 × 3000 image goes through steps 1, 2 and 4, since 4000/4 = 1000 ≤ 1280, and
        // decodes to about 1000 × 750. An unreadable file reports −1 sizes and stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An image that cannot be decoded is returned unchanged.
        if (bitmap == null) {
            return path;
        }
        File compressed = new File(RentCameraApplication.getAppContext().getFilesDir(), "compressed_" + System.nanoTime() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(compressed);
            // Writes JPEG at quality 70 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.close();
            return compressed.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }
}
