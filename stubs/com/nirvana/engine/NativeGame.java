// Stand-in for the game engine's native side (a host that is not here): it logs what the game gets.
package com.nirvana.engine;

import android.util.Log;

public class NativeGame {
    private static final String TAG = "NativeGame";

    public static void onLogin(String token, String accountId) {
        Log.i(TAG, "login token=" + token + " accountId=" + accountId);
    }

    public static void onLogout(String code) {
        Log.i(TAG, "logout " + code);
    }

    public static void onMessage(int value) {
        Log.i(TAG, "message " + value);
    }
}
