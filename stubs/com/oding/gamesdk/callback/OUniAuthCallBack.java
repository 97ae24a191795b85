// Stand-in for the OUni game SDK (a sign-in and billing service that is not rebuilt here).
package com.oding.gamesdk.callback;

public interface OUniAuthCallBack {
    void onAuthSuccess();
    void onAuthFailed();
}
