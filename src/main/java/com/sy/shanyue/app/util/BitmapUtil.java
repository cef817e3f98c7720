/*
 * Bitmap helpers. One writes a bitmap as a JPEG to a fixed file on external storage for sharing.
 * One crops the centred square of a bitmap into a circle. One scales a bitmap to an exact width
 * and height.
 */
package com.sy.shanyue.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理工具
 */
public class BitmapUtil {

    /**
     * 把图片保存到 sd卡/应用名/share_image.jpg，供分享使用(在FileProvider的路径内)
     *
     * @return 保存的文件，失败返回null
     */
    public static File saveBitmapToNative(Bitmap bitmap) {
        // Null or recycled bitmaps return null before any file is touched, since compress cannot
        // write them.
        if (bitmap == null || bitmap.isRecycled()) return null;
        FileOutputStream fos = null;
        try {
            // The directory is named after the app_name string on the external storage root, so
            // writing needs storage permission.
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + ResHelper.getInstance().getString(R.string.app_name));
            if (!dir.exists()) {
                // The mkdirs result is ignored. If it fails, the FileOutputStream constructor
                // throws and the method returns null.
                dir.mkdirs();
            }
            // The name is fixed, so each call overwrites the previous share image.
            File file = new File(dir, "share_image.jpg");
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The finally block still closes the stream after this return.
            return file;
        } catch (Exception e) {
            LogUtil.e("保存分享图片失败");
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把图片裁成圆形(头像)
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        // Example: a 200x300 bitmap gives size 200, left 0 and top 50, so source rows 50 to 249
        // fill the output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Rect src = new Rect(left, top, left + size, top + size);
        RectF dst = new RectF(0, 0, size, size);
        // The oval is drawn first. SRC_IN then keeps bitmap pixels only where the oval is, leaving
        // transparent corners.
        canvas.drawOval(dst, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 把图片缩放到指定宽高
     */
    public static Bitmap setBitmapSize(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // x and y are scaled separately, so the aspect ratio is not kept. For example, 100x50 to
        // 200x200 scales by 2 and by 4.
        matrix.postScale(((float) newWidth) / bitmap.getWidth(), ((float) newHeight) / bitmap.getHeight());
        // filter true smooths the scaled result. The input bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
