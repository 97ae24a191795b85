/*
 * Abstract bridge between the game and a channel's sign-in and billing SDK. The subclass
 * constructed last becomes the process-wide singleton that the game reaches through Singleton().
 * The abstract members are the game's requests, and the empty lifecycle hooks are fed by
 * MainActivity. The three callbacks at the end pass results on to NativeGame, so a subclass
 * reports sign-in, sign-out and messages by calling them.
 */
package com.nirvana.channelagent;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nirvana.engine.NativeGame;

/**
 * Base of a channel agent: the game calls its game-facing members, and the agent answers the
 * game through LoginCallBack, LogoutCallBack and onMessageCallBack.
 */
public abstract class Accessor {
    /**
     * Replaced on every construction, so if two agents are built the later one wins; null before
     * the first.
     */
    private static Accessor singleton;

    protected Accessor() {
        singleton = this;
    }

    public static Accessor Singleton() {
        return singleton;
    }

    public abstract void Init();

    public abstract void Charge(String token, String orderId, int price);

    public abstract void ConnectPlatGM();

    public abstract void Login();

    public abstract void Logout();

    public abstract void OnUserInfoGet(UserInfo info);

    public abstract void Mai(MaiRequest request);

    public abstract String AgentId();

    public void onCreate(Bundle savedInstanceState) {
    }

    public void FacebookActive(String channelName) {
    }

    public void OnBehaviourTrigger(String flag) {
    }

    /**
     * false means the agent did not take the exit press.
     */
    public boolean onExitPressed() {
        return false;
    }

    /**
     * Returning false lets MainActivity pass the key on to Activity's own handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }

    /**
     * A null data throws NullPointerException here; a null token or account id is passed on as it
     * is.
     */
    public void LoginCallBack(LoginData data) {
        NativeGame.onLogin(data.GetToken(), data.GetAccountId());
    }

    public void LogoutCallBack(String code) {
        NativeGame.onLogout(code);
    }

    public void onMessageCallBack(int value) {
        NativeGame.onMessage(value);
    }
}
