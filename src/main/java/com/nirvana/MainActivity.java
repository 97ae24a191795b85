/*
 * Hosts the game as a single Android activity. onCreate builds a MainAgent, which as an Accessor
 * subclass becomes Accessor.Singleton(). After that, every lifecycle, intent, result, permission
 * and back event is passed to the agent once the framework has handled it. Key presses go the
 * other way: the agent sees them first, and Activity gets only the ones it declines. The static
 * instance lets code without a Context, such as DeviceTool, reach the current activity.
 */
package com.nirvana;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.example.jj1.MainAgent;
import com.nirvana.channelagent.Accessor;

/** The game's activity: it makes the channel agent and hands the activity's life on to it. */
public class MainActivity extends Activity {
    /**
     * Null until the first onCreate, then the activity created most recently. It is never cleared,
     * so after onDestroy it still refers to that activity.
     */
    private static MainActivity instance;
    private Accessor agent;

    public static MainActivity Get() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the agent is built, so anything the agent's constructor, onCreate or Init
        // reaches through Get(), such as DeviceTool, finds this activity rather than null.
        instance = this;
        agent = new MainAgent();
        // onCreate runs before Init, so the agent has the saved state before it starts its own
        // setup.
        agent.onCreate(savedInstanceState);
        agent.Init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        agent.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        agent.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        agent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        agent.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        agent.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agent.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        agent.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        agent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        agent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so Activity's default back action has already run when the agent is
        // told.
        super.onBackPressed();
        agent.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The agent answers first. If it returns true the key counts as handled and Activity never
        // sees it. Otherwise Activity's default runs, which for the back key leads to
        // onBackPressed above.
        return agent.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
