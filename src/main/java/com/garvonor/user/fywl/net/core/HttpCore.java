/*
 * Builds, once per class load, a single OkHttpClient and Retrofit instance and five Retrofit
 * service proxies from them, which the static getters hand out; every caller therefore shares one
 * connection pool, timeout policy and base URL. The static block runs on first access to the
 * class, so a bad fywl.baseUrl value surfaces there as ExceptionInInitializerError and later
 * accesses fail with NoClassDefFoundError.
 */
package com.garvonor.user.fywl.net.core;

import com.garvonor.user.fywl.net.interf.ClassUrls;
import com.garvonor.user.fywl.net.interf.CommonUrls;
import com.garvonor.user.fywl.net.interf.LocationUrls;
import com.garvonor.user.fywl.net.interf.SystemUrls;
import com.garvonor.user.fywl.net.interf.UserUrls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpCore {
    private static ClassUrls classUrls;
    private static LocationUrls locationUrls;
    private static SystemUrls systemUrls;
    private static UserUrls userUrls;
    private static CommonUrls commonUrls;

    static {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only request and response lines, not headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder().addInterceptor(httpLoggingInterceptor);
        // Each phase gets 20 seconds; a server that sends nothing for 20 s after connecting makes
        // the call fail with a timeout IOException.
        builder.readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).connectTimeout(20, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        // The trailing slash is required because Retrofit rejects a base URL without it. Paths
        // without a leading slash resolve under /api/. The setting fywl.baseUrl points runs and tests elsewhere.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(System.getProperty("fywl.baseUrl", "https://api.example/api/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create()).client(okHttpClient);
        Retrofit retrofit = retrofitBuilder.build();
        // Each proxy builds a Call per method invocation; nothing goes on the network until that
        // Call is executed or enqueued.
        classUrls = retrofit.create(ClassUrls.class);
        locationUrls = retrofit.create(LocationUrls.class);
        systemUrls = retrofit.create(SystemUrls.class);
        userUrls = retrofit.create(UserUrls.class);
        commonUrls = retrofit.create(CommonUrls.class);
    }

    public static ClassUrls getClassUrls() {
        return classUrls;
    }

    public static LocationUrls getLocationUrls() {
        return locationUrls;
    }

    public static SystemUrls getSystemUrls() {
        return systemUrls;
    }

    public static UserUrls getUserUrls() {
        return userUrls;
    }

    public static CommonUrls getCommonUrls() {
        return commonUrls;
    }
}
