package com.baseframe.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading over Glide. Loads may start from async callbacks, so a load for an Activity that
 * is already destroyed is skipped (Glide would throw).
 */
public class GlideHelper {

    /**
     * Plain grey placeholder and error image.
     */
    private static final int PLACEHOLDER_COLOR = Color.rgb(0xEE, 0xEE, 0xEE);
    private static final int ROUNDED_CORNER_DP = 4;

    private GlideHelper() {
    }

    private static class HOLDER {
        static GlideHelper INS = new GlideHelper();
    }

    public static GlideHelper getInstance() {
        return HOLDER.INS;
    }

    public void LoadImage(Context context, String url, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public void LoadDefaultImage(Context context, String url, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).apply(defaultOptions()).into(imageView);
    }

    public void LoadRoundedImage(Context context, String url, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        int radius = (int) (ROUNDED_CORNER_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)))
                .apply(defaultOptions());
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void LoadCircularImage(Context context, String url, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().apply(defaultOptions())).into(imageView);
    }

    /**
     * Downloads url as a Bitmap. The listener is called on the main thread and gets its own copy,
     * which it may recycle. An empty url or a failed load calls getBitmapFaild.
     */
    public void getBitmapByUrl(Context context, String url, final OnBitmapListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.getBitmapFaild();
            return;
        }
        Context loadContext = isDestroyed(context) ? context.getApplicationContext() : context;
        Glide.with(loadContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap.Config config = resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888;
                listener.getBitmapSucess(resource.copy(config, true));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.getBitmapFaild();
            }
        });
    }

    private static RequestOptions defaultOptions() {
        return new RequestOptions()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR));
    }

    private static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    public interface OnBitmapListener {
        void getBitmapSucess(Bitmap bitmap);

        void getBitmapFaild();
    }
}
