/*
 * Holds one lazily built Retrofit instance for the app's HTTP calls, plus a helper that wraps
 * request payloads in a common envelope. The constructor installs a header interceptor on the
 * OkHttp builder, adds the default SSL socket factory when one is available and sets the hostname
 * verifier. It then builds the client and hands it to Retrofit, with a base URL taken from the
 * backend.url system property or a fixed fallback, RxJava2 call adapters and Gson conversion.
 * Services come from create or getCommonService, and getParams serialises a BaseReq carrying app,
 * device, time and token fields around the caller's object.
 */
package com.zaltavia.frame.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.e.a.a.i;
import com.zaltavia.frame.api.config.ConfigManager;
import com.zaltavia.frame.api.dto.BaseReq;
import com.zaltavia.frame.api.http.TokenManager;
import com.zaltavia.frame.api.util.SSLContextUtil;
import com.zaltavia.utils.AppInfoUtils;
import com.zaltavia.utils.DeviceIdUtils;
import com.zaltavia.utils.GsonUtil;
import com.zaltavia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * okhttp + retrofit 管理类
 */
@SuppressLint("StaticFieldLeak")
public class RetrofitManager {

    public static String JsonMediaType = "application/json";
    /**
     * Static field holding the Application passed to init, which lives as long as the process,
     * rather than an Activity.
     */
    public static Context mContext;
    //单例retrofitManager
    public static volatile RetrofitManager retrofitManager;
    private Retrofit mRetrofit;
    /**
     * okhttp
     */
    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

    public static void init(Application application) {
        mContext = application;
    }

    public static RetrofitManager getInstance() {
        // Double-checked locking: volatile on the field ensures that a thread skipping the lock
        // sees a fully constructed instance, and the inner check stops two threads that both saw
        // null from building two clients.
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    private RetrofitManager() {
        // Must run before okHttpBuilder.build(), because the built client takes its own copy of
        // the interceptor list; interceptors added later reach only the builder, not this
        // Retrofit.
        addHeader();
        //获取默认的ssl证书
        SSLContext sslContext = SSLContextUtil.getDefaultSLLContext();
        // Without a default SSLContext the client keeps OkHttp's own socket factory; the hostname
        // verifier from SSLContextUtil is set either way.
        if (sslContext != null) {
            //放入okHttp
            okHttpBuilder.sslSocketFactory(sslContext.getSocketFactory());
        }
        //放入okHttp
        okHttpBuilder.hostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);
        // 初始化 retrofit
        mRetrofit = new Retrofit.Builder()
                .client(okHttpBuilder.build())
                .baseUrl(System.getProperty("backend.url", "http://backend.example"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    /**
     * 获取Retrofit对象
     */
    public Retrofit getmRetrofit() {
        return mRetrofit;
    }

    /**
     * 返回泛性对象
     */
    public <T> T create(Class<T> modelClass) {
        // Retrofit returns a proxy implementing the given interface, and calls made through it use
        // the header interceptor and the Gson and RxJava2 factories set in the constructor.
        return mRetrofit.create(modelClass);
    }

    public CommonService getCommonService() {
        // A new proxy is created on every call, so a caller that needs the service repeatedly can
        // keep the returned object.
        return mRetrofit.create(CommonService.class);
    }

    public void addHeader() {
        if (okHttpBuilder != null) {
            // The token and app id are read inside the interceptor, so each request carries the
            // values current at send time without the client being rebuilt.
            okHttpBuilder.addInterceptor(chain -> {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .addHeader("Content-Type", JsonMediaType)
                        .addHeader("Accept", JsonMediaType)
                        .addHeader("client", "android")
                        .addHeader("appid", ConfigManager.INSTANCE.getAppId())
                        .addHeader("Authorization", TokenManager.INSTANCE.getToken())     //添加 head
                        .build();
                return chain.proceed(request);
            });
        }
    }

    /**
     * 发送时 使用
     */
    @SuppressLint("SimpleDateFormat")
    public <TReqBusParams> String getParams(TReqBusParams t) {
        // A new SimpleDateFormat on each call avoids sharing that non-thread-safe class, and the
        // timestamp uses the device's default time zone. requireNonNull makes the whole call throw
        // NullPointerException when i.a returns null.
        return GsonUtil.GsonString(new BaseReq<TReqBusParams>(ConfigManager.INSTANCE.getApp_package_name(),
                AppInfoUtils.getVersionCode(),
                DeviceIdUtils.getDeviceId(),
                android.os.Build.VERSION.RELEASE,
                android.os.Build.MODEL,
                Objects.requireNonNull(i.a(Utils.getAppContext(), "default")),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                TokenManager.INSTANCE.getToken(), t));
    }


}
