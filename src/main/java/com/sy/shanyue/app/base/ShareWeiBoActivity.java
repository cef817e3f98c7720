/*
 * Shares text, a link and an optional image to Weibo, then closes itself. onCreate reads the three
 * extras and starts the share at once. The Weibo client returns through onNewIntent, which passes
 * the result to the handler, and the handler calls one of the three callbacks. Each exit path
 * recycles the decoded bitmap before calling finish.
 */
package com.sy.shanyue.app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.res.ResHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sy.shanyue.app.R;

import java.io.File;

public class ShareWeiBoActivity extends Activity implements WbShareCallback {

    /**
     * Callers must set all three extras to non-empty values; if any one is empty, the activity
     * finishes without sharing.
     */
    public static final String CONTENT = "content";
    public static final String JUMP_URL = "jumpUrl";
    public static final String IMAGE_PATH = "imagePath";

    private WbShareHandler wbShareHandler;

    private String jumpUrl;
    private String content;
    private String imagePath;
    Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_wei_bo_activity);

        wbShareHandler = new WbShareHandler(this);
        wbShareHandler.registerApp();

        // getExtras returns null when the intent has no extras, so starting this activity without
        // them throws here.
        jumpUrl = getIntent().getExtras().getString(JUMP_URL);
        content = getIntent().getExtras().getString(CONTENT);
        imagePath = getIntent().getExtras().getString(IMAGE_PATH);

        shareToWeiBo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wbShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        finishBitmap();
        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_success_tips_text));
        finish();
    }

    @Override
    public void onWbShareCancel() {
        finishBitmap();
        finish();
    }

    @Override
    public void onWbShareFail() {
        finishBitmap();
        finish();
    }

    private void shareToWeiBo() {
        // The image path is required here even though a missing image file below still lets the
        // text be shared.
        if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(content) || TextUtils.isEmpty(imagePath)) {
            finishBitmap();
            finish();
            return;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        ImageObject imageObject = new ImageObject();

        // For example, content "Hi" and jumpUrl "u" give "Hi↓↓\nu", which puts the link on its own
        // line.
        String text = content + "↓↓\n" + jumpUrl;
        textObject.text = text;
        weiboMessage.textObject = textObject;
        File file = new File(imagePath);
        if (file.exists()) {
            // The bitmap is kept in a field so that finishBitmap can recycle it once a callback
            // fires.
            bitmap = BitmapFactory.decodeFile(imagePath);
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject;
        }
        wbShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Recycles the bitmap at most once and clears the field, so calls from several exit paths are
     * harmless.
     */
    private void finishBitmap() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }
}
