/*
 * Renders strings as QR code bitmaps with ZXing and draws them onto a background image. Each
 * encoding method encodes at a square size, passes the matrix through deleteWhite to drop the
 * margin, and turns it into a bitmap with BarcodeEncoder. mergeBitmap sizes a code to half the
 * width of a thumbnail, or of the bundled invite_friend.jpg asset, and draws it near the bottom
 * centre of a new copy of that image.
 */
package com.sy.shanyue.app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.sy.shanyue.app.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 生成二维码
 */
public class CreateTowCodeUtil {

    //把字符串生成二维码的图片
    public static void createCode(Context mContext, String contents, ImageView imageView) {
        // The side length comes from the dp_180 dimension resource in pixels. On a WriterException
        // the trace is printed and the view keeps its previous image.
        MultiFormatWriter mQRcodeWriter = new MultiFormatWriter();
        Bitmap bmp;
        int wh = (int) mContext.getResources().getDimension(R.dimen.dp_180); // 将dp转化为px
        try {
            BitMatrix matrix = mQRcodeWriter.encode(contents, BarcodeFormat.QR_CODE, wh, wh);
            matrix = deleteWhite(matrix);
            BarcodeEncoder encoder = new BarcodeEncoder();
            bmp = encoder.createBitmap(matrix);
            imageView.setImageBitmap(bmp);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    //把URL 转化成Bitmap
    public static Bitmap createCodeToBitmap(Context mContext, String contents) {
        // Works like createCode but uses the dp_90 dimension and takes no view; it returns null
        // when encoding fails.
        MultiFormatWriter mQRcodeWriter = new MultiFormatWriter();
        Bitmap bmp = null;
        int wh = (int) mContext.getResources().getDimension(R.dimen.dp_90); // 将dp转化为px
        try {
            BitMatrix matrix = mQRcodeWriter.encode(contents, BarcodeFormat.QR_CODE, wh, wh);
            matrix = deleteWhite(matrix);
            BarcodeEncoder encoder = new BarcodeEncoder();
            bmp = encoder.createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bmp;
    }


    /**
     * width is the requested side in pixels before trimming, so the returned bitmap can be smaller
     * than width once deleteWhite removes the margin; it is null when encoding fails.
     */
    public static Bitmap createCodeToBitmap(Context mContext, String contents, int width) {
        MultiFormatWriter mQRcodeWriter = new MultiFormatWriter();
        Bitmap bmp = null;
        int wh = width;
        try {
            //生成二维码
            BitMatrix matrix = mQRcodeWriter.encode(contents, BarcodeFormat.QR_CODE, wh, wh);
            matrix = deleteWhite(matrix);
            BarcodeEncoder encoder = new BarcodeEncoder();
            bmp = encoder.createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bmp;
    }


    //去掉二维码四周的白边
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle gives the left, top, width and height of the set modules. The copy
        // moves that area to the origin and makes it one column and one row wider than the
        // rectangle, so the white border around the code is dropped.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    /**
     * 合成图片
     *
     * @param code      二维码字符串
     * @param thumbnail 缩略图
     */
    public static Bitmap mergeBitmap(Context mContext, String code, Bitmap thumbnail) {
        Bitmap newbmp = null;
        // A usable thumbnail becomes the background, and a null or recycled one falls back to the
        // asset. The result stays null when no code can be built for the thumbnail or when the
        // asset cannot be decoded.
        if (thumbnail != null && !thumbnail.isRecycled()) {
            int width = thumbnail.getWidth();
            // Example: a 720-pixel-wide thumbnail asks for a code 360 pixels wide.
            width = width / 2;
            Bitmap codeBitmap = createCodeToBitmap(mContext, code, width);

            if (codeBitmap != null && !codeBitmap.isRecycled()) {
                newbmp = mergeThumbnailBitmap(mContext, thumbnail, codeBitmap);
            }
        } else {
            Bitmap firstBitmap = getAssetBackgroundImage(mContext, "invite_friend.jpg");
            if (firstBitmap != null && !firstBitmap.isRecycled()) {
                int width = firstBitmap.getWidth();
                width = width / 2;
                Bitmap codeBitmap = createCodeToBitmap(mContext, code, width);
                newbmp = mergeThumbnailBitmap(mContext, firstBitmap, codeBitmap);
            }
        }
        return newbmp;
    }

    private static Bitmap getAssetBackgroundImage(Context mContext, String fileName) {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            // Returns null when the asset cannot be opened, because the IOException is only
            // printed.
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * codeBitmap is recycled after drawing, so callers must not reuse it; background is left
     * intact.
     */
    private static Bitmap mergeThumbnailBitmap(Context mContext, Bitmap background, Bitmap codeBitmap) {
        // The new bitmap takes the background's size and config, so the background itself is never
        // drawn on.
        Bitmap newbmp = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(newbmp);
        float toph = background.getHeight();
        float tmpw = background.getWidth();
        canvas.drawBitmap(background, 0, 0, null);
        // The code is centred horizontally, and its bottom edge sits three quarters of its height
        // above the background's bottom. For a 720 x 1280 background and a 330-pixel code: x = 360
        // - 165 = 195 and y = 1280 - 330 - (165 + 82) = 703.
        canvas.drawBitmap(codeBitmap, tmpw / 2 - codeBitmap.getWidth() / 2, toph - codeBitmap.getHeight() - (codeBitmap.getHeight() / 2 + codeBitmap.getHeight() / 4), null);
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        return newbmp;
    }
}
