package com.baseframe.util.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resources through the Application context. init must precede every other call.
 */
public class ResHelper {

    private Context mContext;

    private ResHelper() {
    }

    private static class HOLDER {
        static ResHelper INS = new ResHelper();
    }

    public static ResHelper getInstance() {
        return HOLDER.INS;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    /**
     * A new Drawable each call; the caller may set its bounds.
     */
    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }
}
