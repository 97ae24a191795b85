/*
 * Drives one whole session the way the engine would: start the activity, sign in, report a role
 * and a role-login event, place an order, then sign out. Every log line is printed along the way.
 * It asserts nothing. It only shows the call order the agent expects, with sign-in and the role
 * coming before events and orders, whose SDK calls carry them.
 */
package com.nirvana;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nirvana.channelagent.Accessor;
import com.nirvana.channelagent.MaiRequest;
import com.nirvana.channelagent.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: Robolectric launches MainActivity as Android would, and this does the game
 * engine's part once. Run it with `mvn -B test -Dtest=GameExample`; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void playOnce() {
        // Prints every Log line to standard output so the run can be followed.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, which builds the agent read
        // on the next line.
        Robolectric.buildActivity(MainActivity.class).setup();
        Accessor agent = Accessor.Singleton();
        // Reuses MainActivityTest's helper, which answers the SDK's sign-in dialog with this name.
        MainActivityTest.signIn("player1");
        agent.OnUserInfoGet(new UserInfo(10001, "hero", 1, "S1", 30));
        agent.OnBehaviourTrigger("RoleLogin");
        agent.Mai(new MaiRequest("10001_1_12", "6480 元宝", 648));
        agent.Logout();
        // Runs work still posted to the main looper, so callbacks queued by the calls above finish
        // before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
