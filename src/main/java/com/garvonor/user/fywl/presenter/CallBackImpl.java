package com.garvonor.user.fywl.presenter;

import com.garvonor.user.fywl.interf.PresenterView;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a response body to the view as text, tagged with the request code the caller chose.
 * A failed call, an unsuccessful HTTP status, a missing body and a read error all go to
 * onReceiveDataFromNetFailure, which carries no code.
 */
public class CallBackImpl implements Callback<ResponseBody> {
    private int requestCode;
    private PresenterView presenterView;

    public CallBackImpl(int requestCode, PresenterView presenterView) {
        this.requestCode = requestCode;
        this.presenterView = presenterView;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String content = null;
        if (response.isSuccessful() && response.body() != null) {
            try {
                content = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (content != null) {
            presenterView.onReceiveDataFromNetSuccess(requestCode, content);
        } else {
            presenterView.onReceiveDataFromNetFailure();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        presenterView.onReceiveDataFromNetFailure();
    }
}
