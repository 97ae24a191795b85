// Stand-in for the OUni game SDK (a sign-in and billing service that is not rebuilt here).
package com.oding.gamesdk.callback;

import com.oding.gamesdk.model.params.OUniUserInfo;

public interface OUniLoginCallBack {
    void onLoginSuccess(OUniUserInfo userInfo);
    void onLoginFailed();
    void onLoginCanceled();
}
