/*
 * Retrofit service for system info, seller listing and photo upload; its GET methods send map
 * entries as query parameters and return raw bodies.
 */
package com.garvonor.user.fywl.net.interf;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SystemUrls {
    @GET("phsys/getSystemInfo")
    Call<ResponseBody> getSystemMessage(@QueryMap Map<String, String> params);//获取系统信息接口

    @GET("phuser/getScale")
    Call<ResponseBody> getComponyPhone();//客服电话接口--不需参数


    @GET("phuser/guessYouLike")
    Call<ResponseBody> guessYouLike(@QueryMap Map<String, String> params);//获取猜你喜欢数据

    @GET("phuser/getSellerByClass.action")
    Call<ResponseBody> getSellerList(@QueryMap Map<String, String> params);//商家列表接口

    /**
     * The sessionId goes in the URL query, left out if null, while the single part forms the
     * multipart POST body.
     */
    @Multipart
    @POST("phdata/updatePhoto.action")
    Call<ResponseBody> updatePhoto(@Query("sessionId") String mSession, @Part MultipartBody.Part uploadPhoto);//更改头像接口
}
