package jsn.pencilphotosketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Loads a photo scaled down to fit given bounds and turned upright by its EXIF orientation. */
public class BitmapUtils {

    /**
     * Splash's camera request code reads the file at path; any other code reads uri through the
     * content resolver. Throws IOException when the image cannot be read.
     */
    public static Bitmap loadRotatedBitmap(Context context, Uri uri, String path, int maxWidth,
                                           int maxHeight, int requestCode) throws IOException {
        int orientation;
        try (InputStream in = open(context, uri, path, requestCode)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // The bounds apply to the upright image, so a quarter turn swaps them for the stored one.
        int boundWidth = degrees % 180 == 0 ? maxWidth : maxHeight;
        int boundHeight = degrees % 180 == 0 ? maxHeight : maxWidth;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, path, requestCode, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= boundWidth
                && options.outHeight / (options.inSampleSize * 2) >= boundHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(context, uri, path, requestCode, options);
        if (bitmap == null) {
            throw new IOException("Cannot read the image");
        }

        float scale = Math.min(1f, Math.min((float) boundWidth / bitmap.getWidth(),
                (float) boundHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decode(Context context, Uri uri, String path, int requestCode,
                                 BitmapFactory.Options options) throws IOException {
        try (InputStream in = open(context, uri, path, requestCode)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static InputStream open(Context context, Uri uri, String path, int requestCode)
            throws IOException {
        return requestCode == Splash.REQUEST_CAMERA ? new FileInputStream(path)
                : context.getContentResolver().openInputStream(uri);
    }
}
