package com.drasavik.loads.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a photo without any UI. Started for result with the extras of the classic crop intent:
 * "image-path" (source file), "cropped-image-name" (output name), "aspectX" and "aspectY" (the
 * wanted ratio; the largest centred part of the photo with that ratio is kept). "scale" is not
 * needed: the crop keeps the photo's resolution. Writes a JPEG named after
 * "cropped-image-name" into the app's files directory and returns RESULT_OK with its path under
 * "image-path", or RESULT_CANCELED when the photo cannot be read or written.
 */
public class CropImage extends Activity {
    private static final String TAG = "CropImage";

    private static final String EXTRA_IMAGE_PATH = "image-path";
    private static final String EXTRA_CROPPED_IMAGE_NAME = "cropped-image-name";
    private static final String EXTRA_ASPECT_X = "aspectX";
    private static final String EXTRA_ASPECT_Y = "aspectY";

    /**
     * Longest side the photo is decoded at, which bounds memory use for large camera photos.
     */
    private static final int MAX_DECODE_SIZE = 2048;
    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String sourcePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        String name = intent.getStringExtra(EXTRA_CROPPED_IMAGE_NAME);

        String croppedPath = null;
        Bitmap cropped = crop(sourcePath, intent.getIntExtra(EXTRA_ASPECT_X, 0), intent.getIntExtra(EXTRA_ASPECT_Y, 0));
        if (cropped != null) {
            croppedPath = save(cropped, new File(getFilesDir(), name + ".jpg"));
            cropped.recycle();
        }

        if (croppedPath != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, croppedPath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * @return the centred part with the ratio aspectX:aspectY (the whole photo when either is not
     * positive); null when the file cannot be decoded
     */
    private Bitmap crop(String path, int aspectX, int aspectY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();

        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) ((long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) ((long) width * aspectY / aspectX);
            }
        }
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        try {
            Bitmap cropped = Bitmap.createBitmap(source, x, y, Math.max(1, cropWidth), Math.max(1, cropHeight));
            if (cropped != source) {
                source.recycle();
            }
            return cropped;
        } catch (RuntimeException | OutOfMemoryError e) {
            Log.w(TAG, "Cannot crop " + path, e);
            source.recycle();
            return null;
        }
    }

    /**
     * @return the file's path, or null when it cannot be written
     */
    private static String save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return null;
            }
            return file.getPath();
        } catch (IOException e) {
            Log.w(TAG, "Cannot write " + file, e);
            return null;
        }
    }
}
