/*
 * Mutable carrier for the token and account id that Accessor.LoginCallBack hands to the game; each
 * stays null until its setter is called.
 */
package com.nirvana.channelagent;

/** What the game gets at sign-in. */
public class LoginData {
    private String token;
    private String accountId;

    public void SetToken(String token) {
        this.token = token;
    }

    public void SetAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String GetToken() {
        return token;
    }

    public String GetAccountId() {
        return accountId;
    }
}
