/*
 * Robolectric tests of the activity and its MainAgent against OUniApi and NativeGame. Each test
 * starts the activity and drives the agent through Accessor.Singleton(). Results are judged only
 * by log lines under the NativeGame, OUniApi and AudioRecorder tags, by toasts and dialogs, and by
 * whether the activity is finishing. Sign-in always goes through OUniApi's dialog, so signIn must
 * run after start and before anything that needs a user. signIn is package-level so GameExample
 * can share it.
 */
package com.nirvana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.example.jj1.MainAgent;
import com.nirvana.channelagent.Accessor;
import com.nirvana.channelagent.MaiRequest;
import com.nirvana.channelagent.UserInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test object for each test, so every test gets its own controller that has
     * not been started. start() must be called before the agent exists.
     */
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity start() {
        return controller.setup().get();
    }

    /**
     * Read on each call, since every start builds a new MainAgent that replaces the singleton.
     */
    private static Accessor agent() {
        return Accessor.Singleton();
    }

    /**
     * Only the message text of each captured line, in log order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> logs(String tag, String prefix) {
        return logs(tag).stream().filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    private static List<String> gameLogins() {
        return logs("NativeGame", "login");
    }

    private static List<String> sdkCalls(String name) {
        return logs("OUniApi", name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the SDK's sign-in dialog with the name, or cancels it when name is null. */
    static void signIn(String name) {
        // Login shows OUniApi's sign-in dialog, which is then fetched as the latest alert dialog.
        agent().Login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A blank name such as " " is trimmed to empty by OUniApi and reported as a failed
        // sign-in; a null name presses cancel instead.
        if (name != null) {
            ((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        }
        dialog.getButton(name != null ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets posted main-looper work run, so login results reach the game before the caller
        // checks.
        idle();
    }

    /**
     * Role 7 in zone 3 at level 12; the role, pay and product tests expect these numbers in the
     * SDK lines.
     */
    private void signInWithRole() {
        start();
        signIn("alice");
        agent().OnUserInfoGet(new UserInfo(7, "hero", 3, "S3", 12));
    }

    /**
     * Both down and up are sent, since Activity finishes its default back handling only on the key
     * up.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void startReadsConfigAndSendsCutoutInset() {
        // Static fields can keep values across tests, so they are cleared first to show that start
        // itself fills them.
        MainAgent.deepChannel = MainAgent.pid = MainAgent.pKey = MainAgent.appVersion = null;
        start();
        assertEquals("1001", MainAgent.deepChannel);
        assertEquals("20", MainAgent.pid);
        assertEquals("sample-key", MainAgent.pKey);
        assertEquals("1.0.0", MainAgent.appVersion);
        // The only engine line at start is message 0, which the test's name ties to the cutout
        // inset. The null toast shows that start met no failure; the no-network test shows the
        // failing case does toast.
        assertEquals(List.of("message 0"), logs("NativeGame"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginHandsTokenAndUserNameToGame() {
        start();
        signIn("alice");
        assertEquals(1, gameLogins().size());
        // The token is 32 lower-case hex digits, the length of an MD5 digest, and the account id
        // is the typed name.
        assertTrue(gameLogins().get(0).matches("login token=[0-9a-f]{32} accountId=alice"));
    }

    @Test
    public void loginWithEmptyNameOrCancelHandsNothing() {
        start();
        signIn(" ");
        signIn(null);
        // Neither the failed nor the cancelled sign-in reaches the game's login.
        assertTrue(gameLogins().isEmpty());
    }

    @Test
    public void logoutAfterLoginTellsGame() {
        start();
        signIn("alice");
        agent().Logout();
        assertTrue(logs("NativeGame").contains("logout 0"));
    }

    @Test
    public void logoutBeforeLoginToasts() {
        start();
        agent().Logout();
        // With no user signed in, the agent only toasts and sends no logout.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(logs("NativeGame").contains("logout 0"));
    }

    @Test
    public void roleFlagsSubmitTheirTypesAndOtherFlagsNothing() {
        signInWithRole();
        for (String flag : new String[] {"CreateRole", "LevelUp", "RoleLogin", "Chat"}) {
            agent().OnBehaviourTrigger(flag);
        }
        String role = "setUserGameRole user=alice roleId=7 rolename=hero serviceId=3 serviceName=S3 roleLevel=12 submitType=";
        // Four flags give three submissions in flag order: CreateRole has type 1, LevelUp 3 and
        // RoleLogin 2, while Chat submits nothing.
        assertEquals(List.of(role + 1, role + 3, role + 2), sdkCalls("setUserGameRole"));
    }

    @Test
    public void payBuildsOrderAndToastsTheUnpaidAnswer() {
        signInWithRole();
        agent().Mai(new MaiRequest("9001_20_4", "战令", 30));
        // The SDK order carries the int 30 as 30.0 and the request's product name as productDesc.
        // Its productname is a name picked from the order id, extra repeats the order id, and the
        // role and zone come from signInWithRole.
        assertEquals(List.of("pay username=alice amount=30.0 orderid=9001_20_4 productname=封神战令 productDesc=战令"
                + " rolename=hero rolenid=7 gameServerId=3 gameServerName=S3 extra=9001_20_4"), sdkCalls("pay"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productNameComesFromTheIdAfterTheLastUnderscore() {
        signInWithRole();
        // The part after the last underscore picks the name: "9_1_12" gives "12" and "9_45-300"
        // gives "45-300". "4" has no underscore and maps as a whole. "99" and "123-5" match
        // nothing, so those orders get null.
        for (String orderId : new String[] {"9_1_12", "9_45-300", "4", "9_99", "9_123-5"}) {
            agent().Mai(new MaiRequest(orderId, "desc", 6));
        }
        // Cuts each pay line down to its productname value; a null name prints as the text null.
        List<String> names = sdkCalls("pay").stream()
                .map(msg -> msg.replaceAll(".*productname=(\\S*).*", "$1")).collect(Collectors.toList());
        assertEquals(List.of("牛运商城", "山海宝盒", "封神战令", "null", "null"), names);
    }

    @Test
    public void recordPermissionAnywhereInNameAllowsVoice() {
        start();
        // recordPermission anywhere in the channel name turns voice permission on.
        agent().FacebookActive("fb_recordPermission_on");
        assertEquals(List.of("permission true"), logs("AudioRecorder"));
    }

    @Test
    public void backKeyAfterAuthorizationOpensSdkExit() {
        Activity activity = start();
        pressBack(activity);
        // Once the SDK is authorized, back opens the SDK's exit dialog, and the activity keeps
        // running until it is confirmed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so the old manager can be set back in finally.
        // checkExit turns System.exit into an exception the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // Reached only if confirming never called System.exit.
            throw new AssertionError("confirming did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Since System.exit threw, the activity must have been finished before exit was called.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkAuthFailsAndBackKeyGoesToDefault() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, OUniApi.auth fails, so the agent is never authorized.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity activity = start();
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        pressBack(activity);
        // Without authorization, back shows no exit dialog: Activity's default finishes the
        // activity, and the SDK is still told of the back press.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
        assertEquals(List.of("onBackPressed"), sdkCalls("onBackPressed"));
    }

    @Test
    public void activityLifeReachesSdk() {
        MainActivity activity = start();
        // newIntent delivers onNewIntent to the started activity, and the two direct calls reach
        // the agent as the framework's calls would.
        controller.newIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        controller.pause().stop().restart().resume().pause().stop().destroy();
        // Each SDK hook logs once, in the order the framework called it. -1 is Activity.RESULT_OK,
        // and the second onStart and onResume come from the restart.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult 1 -1",
                "onRequestPermissionsResult 2", "onPause", "onStop", "onRestart", "onStart", "onResume", "onPause",
                "onStop", "onDestroy"), logs("OUniApi"));
    }

    @Test
    public void exitPressedTellsSdk() {
        start();
        // false leaves the exit press to the caller, while the SDK still logs a back press.
        assertFalse(agent().onExitPressed());
        assertEquals(List.of("onBackPressed"), sdkCalls("onBackPressed"));
    }

    @Test
    public void agentIdIsMl6() {
        start();
        assertEquals("ml6", agent().AgentId());
    }

    @Test
    public void baseUrlFollowsChannelKeyAndFallsBackToTheLast() {
        start();
        MainAgent agent = (MainAgent) agent();
        // channelKey is static and read on each call, so changing it after start changes the
        // answer; a key with no entry falls back to the last one.
        MainAgent.channelKey = "ylwl";
        assertEquals("http://api.channel-two.example/", agent.getBaseUrl());
        MainAgent.channelKey = "other";
        assertEquals("http://api.channel-five.example/", agent.getBaseUrl());
    }

    @Test
    public void logFileGetsOneLineEachCall() throws Exception {
        start();
        // Set here so the write finds external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainAgent agent = (MainAgent) agent();
        agent.writeCharToLogFile("game", "first");
        agent.writeCharToLogFile("game", "second");
        File file = new File(Environment.getExternalStorageDirectory(), "game.txt");
        // Each call appends its text and a newline to the file named after the tag plus ".txt" in
        // the external storage directory, so two calls leave two lines.
        assertEquals("first\nsecond\n", Files.readString(file.toPath()));
    }
}
