// Stand-in for the OUni game SDK (a sign-in and billing service that is not rebuilt here).
package com.oding.gamesdk.model.params;

/** The signed-in user that login hands back. */
public class OUniUserInfo {
    private final String userName;
    private final String token;

    public OUniUserInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
