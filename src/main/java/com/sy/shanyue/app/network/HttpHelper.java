package com.sy.shanyue.app.network;

import android.text.TextUtils;

import com.baseframe.network.HttpFrameInitialize;
import com.baseframe.util.DeviceUtils;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.util.PreferencesUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * This lazily created singleton holds one ApiService, which is built over a single OkHttpClient.
 */
public class HttpHelper {

    private static HttpHelper single = null;

    private HttpHelper() {

    }


    public static HttpHelper getInstance() {
        if (single ==null) {
            single = new HttpHelper();
        }
        return single;
    }

    private ApiService apiService;

    /**
     * The API root: the system property shanyue.api.url when it is set, else the literal default.
     */
    public static String getBaseUrl() {
        return System.getProperty("shanyue.api.url", "https://api.news-app.example/");
    }

    public ApiService getService() {
        // The service is built on the first call only. Later calls reuse it, so the interceptor is
        // installed once.
        if (apiService == null) {
            // The base URL ends in "/", and every ApiService path begins with "/".
            HttpFrameInitialize<ApiService> httpFrameInitialize = new HttpFrameInitialize<>(getBaseUrl(), ApiService.class, initNetWorkFame());
            apiService = httpFrameInitialize.getService();
        }
        return apiService;
    }

    private OkHttpClient initNetWorkFame() {

        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(8000, TimeUnit.MILLISECONDS);
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Add the common device and token parameters to every request
                Request original = chain.request();
                Request.Builder requestBuilder = null;
                // ApiService declares only GET and POST. requestBuilder is set only in these two
                // branches.
                if ("GET".equals(original.method())) {
                    HttpUrl.Builder urlBuilder = original.url().newBuilder();
                    urlBuilder.addQueryParameter("platform_type", "1");
                    urlBuilder.addQueryParameter("divece_model", DeviceUtils.getSystemModel());
                    urlBuilder.addQueryParameter("divece_brand", DeviceUtils.getDeviceBrand());
                    urlBuilder.addQueryParameter("phone_model_info", DeviceUtils.getSystemModel());
                    urlBuilder.addQueryParameter("system_version", DeviceUtils.getSystemVersion());
                    urlBuilder.addQueryParameter("device_id", DeviceUtils.getImei(MyApplication.getInstance()));
                    urlBuilder.addQueryParameter("channel", DeviceUtils.getChannelName(MyApplication.getInstance(), "UMENG_CHANNEL"));
                    urlBuilder.addQueryParameter("app_version", String.valueOf(DeviceUtils.getVersionCode(MyApplication.getInstance())));
                    urlBuilder.addQueryParameter("apptype_id", "1");
                    // GET adds the token only when a non-empty one is stored.
                    if (!TextUtils.isEmpty(PreferencesUtil.getInstance().getToken())) {
                        urlBuilder.addQueryParameter("token", PreferencesUtil.getInstance().getToken());
                    }
                    requestBuilder = original.newBuilder()
                            .method(original.method(), original.body())
                            .url(urlBuilder.build());
                } else if ("POST".equals(original.method())) {
                    // POST always sends the token field, even when none is stored.
                    RequestBody formBody = new FormBody.Builder()
                            .add("platform_type", "1")
                            .add("divece_brand", DeviceUtils.getDeviceBrand())
                            .add("divece_model", DeviceUtils.getSystemModel())
                            .add("phone_model_info", DeviceUtils.getSystemModel())
                            .add("system_version", DeviceUtils.getSystemVersion())
                            .add("device_id", DeviceUtils.getImei(MyApplication.getInstance()))
                            .add("channel", DeviceUtils.getChannelName(MyApplication.getInstance(), "UMENG_CHANNEL"))
                            .add("app_version",  String.valueOf(DeviceUtils.getVersionCode(MyApplication.getInstance())))
                            .add("token", PreferencesUtil.getInstance().getToken())
                            .add("apptype_id", "1")
                            .build();
                    String postBodyString = bodyToString(original.body());
                    // The common fields are appended after the original ones. For example,
                    // "phone=1&password=x" becomes "phone=1&password=x&platform_type=1&...". An
                    // empty body gets no leading "&".
                    postBodyString += ((postBodyString.length() > 0) ? "&" : "") + bodyToString(formBody);
                    // post() replaces the original body with the merged string. Bodyless POSTs
                    // therefore go out as form-urlencoded too.
                    requestBuilder = original.newBuilder()
                            .method(original.method(), original.body())
                            .post(RequestBody.create(
                                    MediaType.parse("application/x-www-form-urlencoded"), postBodyString));
                }
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        return httpClientBuilder.build();
    }

    /**
     * A null body yields "", which keeps the merge from adding a separator.
     */
    private static String bodyToString(final RequestBody body) {
        try {
            final Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }


}
