/*
 * Result callbacks: success carries the request code and raw response; failure carries nothing.
 */
package com.garvonor.user.fywl.interf;

public interface PresenterView {
    void onReceiveDataFromNetSuccess(int requestCode,String response);
    void onReceiveDataFromNetFailure();
}
