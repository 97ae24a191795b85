// Stand-in for the OUni game SDK (a sign-in and billing service that is not rebuilt here): plain
// dialogs for sign-in and exit, a log line for each call, and billing that always answers unpaid.
package com.oding.gamesdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.EditText;

import com.oding.gamesdk.callback.OUniAuthCallBack;
import com.oding.gamesdk.callback.OUniExitCallBack;
import com.oding.gamesdk.callback.OUniLoginCallBack;
import com.oding.gamesdk.callback.OUniLogoutCallBack;
import com.oding.gamesdk.callback.OUniPayCallBack;
import com.oding.gamesdk.model.params.OUniPayParams;
import com.oding.gamesdk.model.params.OUniRoleInfo;
import com.oding.gamesdk.model.params.OUniUserInfo;
import com.oding.gamesdk.utils.Md5Util;

public class OUniApi {
    private static final String TAG = "OUniApi";
    private static boolean authorized;
    private static String userName;
    private static OUniLogoutCallBack logoutCallBack;

    /** Starts the SDK afresh: not authorized, nobody signed in. */
    public static void onCreate(Activity activity) {
        authorized = false;
        userName = null;
        logoutCallBack = null;
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public static void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }

    /** Authorizes the game; it fails when the device has no network, as the real check needs one. */
    public static void auth(Activity activity, Object params, OUniAuthCallBack callBack) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callBack.onAuthFailed();
            return;
        }
        authorized = true;
        callBack.onAuthSuccess();
    }

    public static boolean isAuth() {
        return authorized;
    }

    public static boolean isLogin() {
        return userName != null;
    }

    public static String getUserName() {
        return userName;
    }

    public static void registerLogoutCallBack(OUniLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static void logoutAccount() {
        userName = null;
        logoutCallBack.onLogoutSuccess();
    }

    /** A sign-in dialog: the name typed in is the account, and its token is made from it. */
    public static void login(Activity activity, OUniLoginCallBack callBack) {
        EditText name = new EditText(activity);
        name.setId(android.R.id.edit);
        name.setHint("账号");
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(name)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String typed = name.getText().toString().trim();
                    if (typed.isEmpty()) {
                        callBack.onLoginFailed();
                        return;
                    }
                    userName = typed;
                    callBack.onLoginSuccess(new OUniUserInfo(typed, Md5Util.MD5(typed + System.currentTimeMillis())));
                })
                .setNegativeButton("取消", (dialog, which) -> callBack.onLoginCanceled())
                .show();
    }

    public static void setUserGameRole(Activity activity, String user, OUniRoleInfo roleInfo) {
        Log.i(TAG, "setUserGameRole user=" + user + " " + roleInfo);
    }

    /** Billing is not here: the order is logged and answered unpaid. */
    public static void pay(Activity activity, OUniPayParams params, OUniPayCallBack callBack) {
        Log.i(TAG, "pay " + params);
        callBack.onPayFailed();
    }

    public static void exit(Activity activity, OUniExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> callBack.onExit())
                .setNegativeButton("取消", null)
                .show();
    }
}
