// Stand-in for the OUni game SDK (a sign-in and billing service that is not rebuilt here).
package com.oding.gamesdk.callback;

public interface OUniPayCallBack {
    void onPaySuccess();
    void onPayFailed();
    void onPayCancel();
    void onPayChecking();
}
