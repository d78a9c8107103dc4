/*
 * Runs the main flow once, in order: it creates MainActivity, sets ANDROID_ID, calls InitEngine
 * and accepts the agreement dialog. It then calls Init and Login, pays with extension info, prints
 * the network and battery state and sends a level event. It asserts nothing; the output is the log
 * itself.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.SDKManager.SDKMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's C# side: starts MainActivity and calls SDKMgr as Unity would. Run with
 * mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void play() {
        // Set before anything logs, so every line, including the messages to Unity, appears on the
        // console.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SDKMgr.InitEngine();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted click, so Unity gets Agreement with code 0 before Init is called.
        shadowOf(Looper.getMainLooper()).idle();
        SDKMgr.Init("{}");
        SDKMgr.Login("{}");
        SDKMgr.SetPayExtentInfo("7", "hero", "10", "2", 600, "gem60");
        SDKMgr.Pay(300, 7, 600, 1, 60, "order-1", 0);
        System.out.println("wifi " + SDKMgr.GetWifiState() + ", battery " + SDKMgr.GetBatteryState());
        SDKMgr.UpdateLevelEventWithLevel(5);
    }
}
