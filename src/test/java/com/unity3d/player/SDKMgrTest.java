/*
 * Robolectric tests that call SDKMgr as Unity would and check the results through log tags written
 * by the shown code. "Unity" holds messages to the engine, "JumpSDK" holds channel calls, "RLM"
 * holds analytics events, and the channel class name holds ShowMessage output. Tests run in name
 * order, so every test after the first relies on the channel that InitEngine installs there. Start
 * builds a fresh MainActivity and sets ANDROID_ID to dev9, which the channel's Login and
 * GetDeviceId read.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.jump.sdk.JumpSDK;
import com.unity3d.player.RLM.RLMManager;
import com.unity3d.player.SDKManager.SDKMgr;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

// SDKMgr keeps its state for the whole run, so the first test is the one before InitEngine.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SDKMgrTest {
    MainActivity activity;

    /**
     * Joins each message logged under the tag, one per line, so the assertions can check order
     * with regexes.
     */
    String Logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text.append(item.msg).append('\n');
        return text.toString();
    }

    void Start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Written after setup, so it is in place before any later call that reads ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev9");
    }

    void Click(int button) {
        // Click(-1) presses the positive button and Click(-2) the negative one, the values of
        // DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Idling the main looper runs
        // anything the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void a_agreementReachesUnityOnlyAfterInitEngine() {
        SDKMgr.ShowMessage("before");
        assertTrue(Logs("Unity3D").contains("before"));
        Start();
        Click(-1);
        // Agreeing before InitEngine must send nothing to Unity.
        assertEquals("", Logs("Unity"));
        SDKMgr.InitEngine();
        Start();
        Click(-2);
        // After InitEngine, refusing on a new activity's dialog reaches Unity as Agreement with
        // code 1.
        assertEquals("PlatformManager.GetMassageFromSDK {\"type\":\"Agreement\",\"code\":1,\"data\":\"\"}\n", Logs("Unity"));
        SDKMgr.ShowMessage("after");
        // From here on, ShowMessage goes through the channel, whose BaseSDK.ShowMessage logs under
        // its class name.
        assertTrue(Logs("Jump300SDK").contains("after"));
    }

    @Test
    public void channelCallsAndAnswers() {
        Start();
        // JumpSDK answers Init with this notice, which OnSDKResult stores as the announcement.
        JumpSDK.notice = "n1";
        SDKMgr.Init("{}");
        assertTrue(SDKMgr.GetInitState());
        assertEquals("n1", SDKMgr.GetAnnouncement());
        // The advertising id is expected to be dev9 here, and afterwards exactly what SetOAID was
        // given.
        assertEquals("dev9", SDKMgr.GetAdvertisingID());
        SDKMgr.SetOAID("");
        assertEquals("", SDKMgr.GetAdvertisingID());
        SDKMgr.Login("{}");
        // JumpSDK's login data holds the uid taken from ANDROID_ID and a random token, so only the
        // uid is checked.
        assertTrue(SDKMgr.GetTokenInfo().contains("\"uid\":\"dev9\""));
        SDKMgr.Logout("");
        assertEquals("", SDKMgr.GetTokenInfo());
        SDKMgr.SetPayExtentInfo("7", "hero", "10", "2", 600, "gem60");
        SDKMgr.Pay(300, 7, 600, 1, 60, "g-1", 0);
        SDKMgr.ShowAD("reward", "revive");
        SDKMgr.SetAccountProperty("lv3");
        SDKMgr.ChangeAccountProperty("lv4");
        SDKMgr.ReportLoginEvent("in");
        SDKMgr.RegisterPosition("shop", 2);
        SDKMgr.ExtenSionFuncation(3, "bbs");
        SDKMgr.ShowAccountCenter();
        SDKMgr.OpenBBS();
        SDKMgr.OpenCustomerServiceSession();
        SDKMgr.UpdateApp("force");
        SDKMgr.CDKExchange();
        SDKMgr.InitReportSDK("rep");
        SDKMgr.ReportCustomEvent("boss", "{}");
        SDKMgr.SubmitExtraData(6, "p1", "gem", 7, 8, 1, 900, 50, "c", "a1", "t1");
        // JumpSDK answers Pay and ShowAD with code 1, so they reach Unity as failures; the regex
        // also checks the order of the answers.
        assertTrue(Logs("Unity").matches("(?s).*Init\",\"code\":0.*Login\",\"code\":0.*Logout\",\"code\":0.*Pay\",\"code\":1.*ShowAD\",\"code\":1.*"));
        // Every call must reach JumpSDK in this order with its packed parameters; calls without
        // parameters log a trailing space.
        assertTrue(Logs("JumpSDK").matches("(?s).*Pay .*g-1.*extentInfo.*hero.*\nShowAD .*revive.*\nSetAccountProperty lv3\nChangeAccountProperty lv4\nReportLoginEvent in\nRegisterPosition .*shop.*\nExtenSionFuncation .*bbs.*" +
                "\nShowAccountCenter \nOpenBBS \nOpenCustomerServiceSession \nUpdateApp force\nCDKExchange \nInitReportSDK rep\nReportCustomEvent .*boss.*\nSubmitExtraData .*t1.*"));
        SDKMgr.ShareGame("come play");
        // ShareGame starts a chooser, so the text is read from the intent it wraps.
        assertEquals("come play", shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        SDKMgr.ReStartGame();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // ReStartGame is expected both to start MainActivity again and to kill the current
        // process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        SDKMgr.Exit("");
        // JumpSDK answers Exit with code 0, so OnSDKResult finishes the activity and then reports
        // to Unity.
        assertTrue(activity.isFinishing());
        assertTrue(Logs("Unity").contains("\"Exit\",\"code\":0"));
    }

    @Test
    public void deviceAndNetworkState() {
        Start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A connected Wi-Fi network maps to state 1 once the broadcast is handled.
        assertEquals(1, SDKMgr.GetWifiState());
        shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        // GetBatteryState is expected to follow BatteryManager's capacity property, which is set
        // to 42 just before.
        assertEquals(42, SDKMgr.GetBatteryState());
        // The expected value comes from the CHANNEL_ID meta-data that Jump300SDK.GetChannelID
        // reads.
        assertEquals("300", SDKMgr.GetChannelID());
        assertEquals("dev9", SDKMgr.GetDeviceId());
        assertEquals(Build.VERSION.SDK_INT, SDKMgr.GetAndroidVersion());
        assertFalse(SDKMgr.IsRunInHarmonyOS());
        assertTrue(SDKMgr.IsMiniGameSign());
    }

    @Test
    public void lifecycleReachesTheChannelAndPauseUnregisters() {
        // setup runs create, start and resume, so the first channel calls logged are OnStart and
        // OnResume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent("open")).pause();
        // After pause, the network receiver must no longer be registered with the application.
        assertTrue(shadowOf(controller.get().getApplication()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver == SDKMgr.netWorkStateReceiver));
        controller.stop().restart().destroy();
        // The regex must match the whole log, and (?s) lets .* cover the lines between OnResume
        // and OnNewIntent.
        assertTrue(Logs("JumpSDK").matches("(?s)OnStart \nOnResume \n.*OnNewIntent .*open.*OnPause \nOnStop \nOnReStart \nOnStart \nOnDestory \n"));
    }

    @Test
    public void analyticsWaitForPrivacyAndCarryTheUser() {
        RLMManager.GetInstance().SetPrivacyStatus(false);
        // Sent while privacy is off, so it must never reach RLM.
        SDKMgr.CreateGameRoleEventByID("r1");
        RLMManager.GetInstance().SetPrivacyStatus(true);
        SDKMgr.SetCurrentUserUniqueID("u1");
        SDKMgr.UpdateLevelEventWithLevel(5);
        SDKMgr.SendCustomEvent("boss", "not json");
        SDKMgr.ClearUserUniqueID();
        SDKMgr.SendCustomEvent("boss", "{\"hp\":3}");
        // The role event and the text that is not JSON are both dropped, and the user id is added
        // only while it is set.
        assertEquals("update_level {\"level\":5,\"user_unique_id\":\"u1\"}\nboss {\"hp\":3}\n", Logs("RLM"));
    }
}
