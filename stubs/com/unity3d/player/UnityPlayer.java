// Stand-in for the Unity engine's player: UnitySendMessage only writes the message to the Android log.
package com.unity3d.player;

import android.util.Log;

public final class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String parms) {
        // Unity delivers this to a method on the named GameObject in the scene; here no object
        // receives it.
        Log.i("Unity", gameObject + "." + methodName + "(" + parms + ")");
    }
}
