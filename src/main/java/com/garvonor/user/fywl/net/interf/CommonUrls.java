/*
 * Retrofit service for account and seller endpoints: every method issues a GET whose map entries
 * are percent-encoded into the query string, and returns the unparsed ResponseBody, which callers
 * must close after reading. A null map, key or value makes Retrofit reject the request with
 * IllegalArgumentException.
 */
package com.garvonor.user.fywl.net.interf;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommonUrls {
    /**
     * This and getWithDrawAccout are the only paths here under phuser; the rest are under
     * phseller.
     */
    @GET("phuser/changeLoginPassword")
    Call<ResponseBody> forgetPassword(@QueryMap Map<String, String> params);//忘记密码接口

    @GET("phuser/getMyAccount.action")
    Call<ResponseBody> getWithDrawAccout(@QueryMap Map<String, String> params);

    @GET("phseller/login")
    Call<ResponseBody> login(@QueryMap Map<String, String> params);//登陆接口

    @GET("phseller/verifyPhone")
    Call<ResponseBody> newSeller(@QueryMap Map<String, String> params);//获取验证码接口

    @GET("phseller/registMerchantData?")
    Call<ResponseBody> newSellerData(@QueryMap Map<String, String> params);

    @GET("phseller/sellerPassword")
    Call<ResponseBody> loginPassword(@QueryMap Map<String, String> params);

    @GET("phseller/logout")
    Call<ResponseBody> loginOut(@QueryMap Map<String, String> params);

    /**
     * Same path as newSeller, so equal maps give identical requests.
     */
    @GET("phseller/verifyPhone")
    Call<ResponseBody> indeiPhone(@QueryMap Map<String, String> params);

    @GET("phseller/minimalLock")
    Call<ResponseBody> handLock(@QueryMap Map<String, String> params);

    @GET("phseller/getPhone")
    Call<ResponseBody> aboutUs(@QueryMap Map<String, String> params);//关于我们接口

    @GET("phseller/changePassword")
    Call<ResponseBody> changePassword(@QueryMap Map<String, String> params);

    @GET("phseller/getMessage")
    Call<ResponseBody> getMessage(@QueryMap Map<String, String> params);

    @GET("phseller/updateAccount")
    Call<ResponseBody> updateAccount(@QueryMap Map<String, String> params);//修改个人信息接口

    @GET("phseller/getAudit")
    Call<ResponseBody> getAudit(@QueryMap Map<String, String> params);
}
