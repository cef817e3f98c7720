package com.baseframe.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.baseframe.event.MessageEvent;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.greenrobot.eventbus.EventBus;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Receives the data of one request on the main thread. With showProgress it shows a progress
 * dialog from start to end; without it, it never touches the UI. Every failure reaches _onError
 * with a code and a message that can be shown as it is.
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    /** The server's code for "token no longer valid"; it posts MessageEvent(1021). */
    public static final int CODE_TOKEN_INVALID = 401;
    /** No answer: no connection, a timeout or a broken connection. */
    public static final int CODE_NETWORK_ERROR = -1;
    /** An answer that could not be read. */
    public static final int CODE_PARSE_ERROR = -2;
    /** Any other failure. */
    public static final int CODE_UNKNOWN_ERROR = -3;

    private final Context context;
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public ProgressSubscriber(Context context) {
        this(context, true);
    }

    public ProgressSubscriber(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(int code, String message);

    @Override
    public void onStart() {
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        int code;
        String message;
        if (e instanceof ApiException) {
            code = ((ApiException) e).code;
            message = TextUtils.isEmpty(e.getMessage()) ? "请求失败(" + code + ")" : e.getMessage();
        } else if (e instanceof HttpException) {
            code = ((HttpException) e).code();
            message = "服务器错误(" + code + ")，请稍后重试";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof EOFException || e instanceof ClassCastException) {
            code = CODE_PARSE_ERROR;
            message = "数据解析错误，请稍后重试";
        } else if (e instanceof InterruptedIOException) {
            code = CODE_NETWORK_ERROR;
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof IOException) {
            code = CODE_NETWORK_ERROR;
            message = "网络连接失败，请检查网络后重试";
        } else {
            code = CODE_UNKNOWN_ERROR;
            message = "请求失败，请稍后重试";
        }
        if (code == CODE_TOKEN_INVALID) {
            EventBus.getDefault().post(new MessageEvent(1021));
        }
        _onError(code, message);
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
