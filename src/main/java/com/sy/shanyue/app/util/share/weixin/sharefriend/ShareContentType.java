/*
 * Holds MIME type patterns for images, audio, video, plain text and any file, while SOURCE
 * retention drops the annotation itself after compiling.
 */
package com.sy.shanyue.app.util.share.weixin.sharefriend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享的类型
 * <p/>
 * 说明：分享类型（图片、音频、视频、文本、文件类型）
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {

    String IMAGE = "image/*";
    String AUDIO = "audio/*";
    String VIDEO = "video/*";
    String TEXT = "text/plain";
    String FILE = "*/*";
}
