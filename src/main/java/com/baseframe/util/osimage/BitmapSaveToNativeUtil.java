package com.baseframe.util.osimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaveToNativeUtil {

    private BitmapSaveToNativeUtil() {
    }

    /**
     * Writes the bitmap as a JPEG to <external storage>/<app label>/ and has the media scanner add
     * it to the gallery. Throws (unchecked) when there is no bitmap or the file cannot be written,
     * so the caller skips its success message.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("no bitmap to save");
        }
        String label = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        File dir = new File(Environment.getExternalStorageDirectory(), label);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
