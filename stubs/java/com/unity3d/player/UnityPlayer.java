// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): no engine, it only keeps what the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    /** The activity hosting the player, as the engine sets it. */
    public static Activity currentActivity;

    /** Every message sent to the game: {gameObject, method, message}, in order. */
    private static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Only logs and keeps the message; Unity's UnitySendMessage delivers it to the named method on
     * the named GameObject in the running game.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i(TAG, "UnitySendMessage " + obj + "." + method + "(" + msg + ")");
        synchronized (messages) {
            messages.add(new String[]{obj, method, msg});
        }
    }

    /** A copy of the messages sent so far, each {gameObject, method, message}. */
    public static List<String[]> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /** The message of the last call to the given method, or null if none was sent. */
    public static String getLastMessage(String method) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i)[1].equals(method)) {
                    return messages.get(i)[2];
                }
            }
        }
        return null;
    }

    /**
     * getMessages, getLastMessage and clearMessages are not in Unity's UnityPlayer; they let a
     * host read what the game would have received.
     */
    public static void clearMessages() {
        synchronized (messages) {
            messages.clear();
        }
    }

    public void start() {
        Log.d(TAG, "start");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void stop() {
        Log.d(TAG, "stop");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /** The engine takes every key and motion event. */
    public boolean injectEvent(InputEvent event) {
        // The event is dropped without reaching any engine, yet it is still reported as handled.
        return true;
    }
}
