/*
 * Retrofit service with one GET endpoint whose map entries become query parameters; the raw body
 * is returned unparsed.
 */
package com.garvonor.user.fywl.net.interf;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ClassUrls {
    @GET("phdata/getMyClass.action")
    Call<ResponseBody> getMyClass(@QueryMap Map<String, String> params);
}
