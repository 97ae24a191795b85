/*
 * Keeps the voice permission flag the game is given and logs it under the tag AudioRecorder as
 * "permission true" or "permission false", the line MainActivityTest checks.
 */
package com.nirvana.nativeaccess;

import android.util.Log;

/** Voice recording for the game; here only whether it is allowed. */
public class AudioRecorder {
    /**
     * Starts false and holds the last value passed in.
     */
    private static boolean permission;

    public static void hasAudioPermission(boolean allowed) {
        permission = allowed;
        Log.i("AudioRecorder", "permission " + permission);
    }
}
