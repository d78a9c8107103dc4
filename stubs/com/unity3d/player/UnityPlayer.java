// Stand-in for the Unity engine: logs each message sent to a game object under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Unity delivers the message to the named method on the named GameObject; this stub only logs
     * it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
