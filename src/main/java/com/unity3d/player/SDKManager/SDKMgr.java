/*
 * Static facade between the Unity game and an Android channel SDK. It routes each call either to
 * the RLMManager singleton for analytics events or to a lazily created BaseSDK implementation.
 * SetMainActivity must run first, because it creates the SDK object and stores the Activity that
 * the OAID, battery, restart and receiver code all use. Until it runs, every SDK-backed method
 * does nothing or returns an empty string, and ShowMessage falls back to logcat. Two static flags,
 * set by InitEngine and InitSDKCallBack, gate messages to Unity and report SDK readiness. A shared
 * connectivity receiver is registered on resume and unregistered on pause.
 */
package com.unity3d.player.SDKManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.unity3d.player.RLM.RLMManager;
import com.unity3d.player.UnityPlayer;

public class SDKMgr {
    /**
     * Holder passed to MdidSdkHelper.InitSdk as the OAID callback target; it is created once when
     * the class loads and reused on every InitOAID call.
     */
    public static OAIDInfo oaidInfo      = new OAIDInfo();
    /**
     * Stays null until SetOAID is called; GetOAID returns it raw, while GetAdvertisingID turns
     * null into an empty string.
     */
    private static String m_strOAID;
    /**
     * Only SetMainActivity assigns this. Every null check below depends on it, so nothing reaches
     * the channel SDK before that call.
     */
    private static BaseSDK mIsdApi       = null;
    private static Activity mainActivity = null;
    private static Application  mainApplication = null;
    /**
     * Once true it never goes back to false; SendMessageToClient drops all messages until
     * InitEngine sets it.
     */
    private static boolean bInitEngine   = false;
    /**
     * Read only through GetInitState; set by InitSDKCallBack and never cleared.
     */
    private static boolean bInitSDK      = false;
    /**
     * Created in OnResume and kept for the life of the process; GetBatteryState and GetWifiState
     * read its cached fields when no live source is available.
     */
    public static NetWorkStateReceiver netWorkStateReceiver;

    /**
     * These RLMManager forwarders have no mIsdApi guard, so they pass calls through even before
     * SetMainActivity.
     */
    public static void UpdateLevelEventWithLevel(int nLevel)
    {
        RLMManager.GetInstance().UpdateLevelEventWithLevel(nLevel);
    }

    public static void QuestEventWithQuestID(String strQuestID,String strQuestName,String strQuestType,int nQuestResult,String strQuestDesc,boolean bShow)
    {
        RLMManager.GetInstance().QuestEventWithQuestID(strQuestID, strQuestName,strQuestType,nQuestResult,strQuestDesc,bShow);
    }

    public static void AccessAccountEventByType(String strAccountType,boolean bResult)
    {
        RLMManager.GetInstance().AccessAccountEventByType(strAccountType, bResult);
    }

    public static void RegisterEventByMethod(String strMethod,boolean bResult)
    {
        RLMManager.GetInstance().RegisterEventByMethod(strMethod,bResult);
    }

    public static void PurchaseEventWithContentType(String strContentType,String strContentID,String strPayCurrency,int nPayCount,String strPayOrderID,String strPayPayment,int nResult,boolean bShow)
    {
        RLMManager.GetInstance().PurchaseEventWithContentType(strContentType,strContentID,strPayCurrency,nPayCount,strPayOrderID,strPayPayment,nResult, bShow);
    }

    public static void LoginEventByMethod(String strMethod,boolean bResult)
    {
        RLMManager.GetInstance().LoginEventByMethod(strMethod,bResult);
    }

    public static void CreateGameRoleEventByID(String roleID)
    {
        RLMManager.GetInstance().CreateGameRoleEventByID(roleID);
    }

    public static void SetCurrentUserUniqueID(String strUserUniqueID)
    {
        RLMManager.GetInstance().SetCurrentUserUniqueID(strUserUniqueID);
    }

    public static void ClearUserUniqueID()
    {
        RLMManager.GetInstance().ClearUserUniqueID();
    }


    public static void SendCustomEvent(String strEventName,String strExtensionData)
    {
        RLMManager.GetInstance().SendCustomEvent(strEventName,strExtensionData);
    }

    /**
     * Must be called before SendMessageToClient can deliver anything to Unity.
     */
    public static void InitEngine(){
        bInitEngine = true;
    }

    public static void InitSDKCallBack(){
        bInitSDK = true;
    }

    /**
     * Uses mainActivity as the context, so it only makes sense after SetMainActivity. Init calls
     * it only when mIsdApi exists, which ensures that order.
     */
    public static void InitOAID(){
        MdidSdkHelper.InitSdk(mainActivity, true, oaidInfo);
    }

    public static void SetOAID(String oaid){
        m_strOAID = oaid;
    }

    public static String GetOAID(){
        return m_strOAID;
    }

    //是否华为鸿蒙系统
    public static boolean IsRunInHarmonyOS ()
    {
        // The check uses reflection, so it also runs on devices without the Huawei class: a
        // missing class or any reflective failure is logged and returns false.
        boolean ret = false;
        Class<?> cls = null;
        try {
            cls = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is invoked with the Class object as its receiver, which works when the
            // method is static because invoke then ignores the receiver.
            Object osBrand = cls.getMethod("getOsBrand").invoke(cls);
            // Comparing with equals on the literal gives false when the result is null or not
            // exactly "harmony".
            ret = "harmony".equals(osBrand);
        } catch (ClassNotFoundException e) {
            ret = false;
            ShowMessage("occured ClassNotFoundException");
        } catch (Exception e){
            ret = false;
            ShowMessage("occur other problem");
        }

        return ret;
    }

    public static int GetAndroidVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public static boolean GetInitState(){
        return bInitSDK;
    }

    /**
     * The SDK object is built only on the first call, so later calls just hand the new Activity to
     * the same instance. The field is set before ShowAgreementDialog, so the dialog code already
     * sees the current Activity.
     */
    public static void SetMainActivity(Activity activity){
        if (mIsdApi == null){
            mIsdApi = new Jump300SDK();
        }

        mIsdApi.SetMainActivity(activity);
        mainActivity = activity;

       ShowAgreementDialog();
    }

    public static void SetApplication(Application application){mainApplication = application;}
    /**
     *游戏重启
     */
    public static void ReStartGame()
    {
        // Without a stored Activity there is no context to build the launch intent from, so the
        // restart is skipped.
        if (null == mainActivity){
            return;
        }

        SDKMgr.ShowMessage("SDK:重启进程");
        Intent restartIntent = mainActivity.getPackageManager().getLaunchIntentForPackage(mainActivity.getPackageName());
        // CLEAR_TOP is set so the relaunch does not stack a new activity on top of the existing
        // ones. The process is killed right after startActivity so the new launch starts in a
        // fresh process.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivity.startActivity(restartIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     *获取电池状态
     */
    public static int GetBatteryState() {
        // Defaults to 100 when neither source exists. The live BatteryManager reading takes
        // priority, and the receiver's cached BatteryNum is used only when no Activity is set.
        int BatteryNum =100;

        if(null != mainActivity){
            BatteryManager batteryManager = (BatteryManager)mainActivity.getBaseContext().getSystemService(Context.BATTERY_SERVICE);
            BatteryNum = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            SDKMgr.ShowMessage("SDK:电池状态" + BatteryNum);
        }
        else if(null != netWorkStateReceiver){
            BatteryNum = netWorkStateReceiver.BatteryNum;
            SDKMgr.ShowMessage("SDK:电池状态" + BatteryNum);
        }

        return BatteryNum;
    }

    /**
     * 获取wifi状态
     */
    public static int GetWifiState() {
        // Defaults to 2 when OnResume has not yet created the receiver; otherwise the receiver's
        // last recorded state is returned.
        int nNetWorkState = 2;
        SDKMgr.ShowMessage("SDK:获取WIFI状态");

        if (null!=netWorkStateReceiver) {
            nNetWorkState = netWorkStateReceiver.nNetWorkState;
        }

        return nNetWorkState;
    }

    /**
     *检测第三方服务是否打包
     */
    public static boolean IsMiniGameSign()
    {
        // Always returns true with no check.
        return true;
    }
    /**
     *获取通道ID
     */
    public static String GetChannelID(){
        if (mIsdApi == null)
            return "";

        return mIsdApi.GetChannelID();
    }

    /**
     *获取设备标识Id
     */
    public static String GetDeviceId(){
        if (mIsdApi == null)
            return "";

        return mIsdApi.GetDeviceId();
    }

    /**
     *获取广告设备标识Id
     */
    public static String GetAdvertisingID()
    {
        // Turns both null and empty into "", so callers never get null here, unlike GetOAID.
        if (null != m_strOAID && !m_strOAID.isEmpty())
        {
            return m_strOAID;
        }

        return "";
    }

    public static String GetTokenInfo(){
        if (mIsdApi == null)
            return "";

        return mIsdApi.GetTokenInfo();
    }

    /**
     * 获取公告
     */
    public static String GetAnnouncement(){
        if (mIsdApi == null)
            return "";

        // GetAnnouncement is called twice, once for the log and once for the return value, so the
        // logged text and the returned text come from separate calls.
        ShowMessage("SDK:获取公告" + mIsdApi.GetAnnouncement());

        return mIsdApi.GetAnnouncement();
    }

    /**
     *自定义事件
     */
    public static void ReportCustomEvent(String strEventName,String strEventData){
        if (mIsdApi == null)
            return;

        mIsdApi.ReportCustomEvent(strEventName,strEventData);
    }

    public static void ReportLoginEvent(String info){
        if (mIsdApi == null)
            return;

        mIsdApi.ReportLoginEvent(info);
    }

    /**
     *发送数据
     */
    public static void SendMessageToClient(SDKMsgData msgData){
        // Three guards run in order: engine not ready, null data, or an empty JSON string. Each
        // one drops the message without any error.
        if (!bInitEngine)
            return;

        if (null == msgData)
            return;

        String message = msgData.toJSON();
        if (message.isEmpty())
            return;

        ShowMessage("发送:json:" + message);
        // Delivered through UnityPlayer to the GameObject "PlatformManager", method
        // "GetMassageFromSDK"; those names must match the Unity side exactly.
        UnityPlayer.UnitySendMessage("PlatformManager","GetMassageFromSDK",message);
    }

    /**
     * 渠道初始化
     */
    public static void Init(String info){
        if (mIsdApi == null)
            return;

        // Privacy consent is set on RLMManager and OAID retrieval starts before the channel SDK's
        // own Init receives the info string.
        RLMManager.GetInstance().SetPrivacyStatus(true);
        InitOAID();

        mIsdApi.Init(info);

        ShowMessage("SDK:初始化");
    }

    /**
     * 显示隐私政策
     */
    public static void ShowAgreementDialog(){
        if (mIsdApi == null)
            return;

        mIsdApi.ShowAgreementDialog();
    }

    /**
     *初始化运营SDK
     */
    public static void InitReportSDK(String info){
        if (mIsdApi == null)
            return;

        mIsdApi.InitReportSDK(info);
    }

    /**
     * 显示Log，自测用
     */
    public static void ShowMessage(String message){
        // Before SetMainActivity, messages go to logcat under the tag "Unity3D"; after it, the SDK
        // object decides how to show them.
        if (mIsdApi == null){
            Log.i("Unity3D", message);
            return;
        }

        mIsdApi.ShowMessage(message);
    }

    /**
     * 登录绑定账号
     */
    public static void Login(String info){
        if (mIsdApi == null)
            return;

        mIsdApi.Login(info);
        ShowMessage("SDK:登录");
    }

    /**
     * 支付
     */
    public static void Pay(int channelId,int roleId,int goodsPrice,int serverId,int goodsPayId,String guid,int goodsSubType){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:支付");
        mIsdApi.Pay(channelId,roleId,goodsPrice,serverId,goodsPayId,guid,goodsSubType);
    }

    public static void SetAccountProperty(String info){
        if (mIsdApi == null)
            return;

        mIsdApi.SetAccountProperty(info);
    }

    public static void ChangeAccountProperty(String info){
        if (mIsdApi == null)
            return;

        mIsdApi.ChangeAccountProperty(info);
    }

    /**
     * 设置支付参数
     */
    public static void SetPayExtentInfo(String roleId,String roleName,String roleCurrentLv,String roleCurrentVipLv,int productPrice,String productUniqueId){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:设置支付数据");
        mIsdApi.SetPayExtentInfo(roleId,roleName,roleCurrentLv,roleCurrentVipLv,productPrice,productUniqueId);
    }

    public static void ShowAD(String strPageType,String strEventName){
        if (mIsdApi == null)
            return;

        mIsdApi.ShowAD(strPageType,strEventName);
    }


    public static void RegisterPosition(String strProductName,int nRegisterType){
        if (mIsdApi == null)
            return;

        mIsdApi.RegisterPosition(strProductName,nRegisterType);
    }

    /**
     * 上传数据
     */
    public static void SubmitExtraData(int productPrice, String strProductUniqueID, String strProductType, int roleId, int roleLevel, int roleVipLv, int powerNum, int cash, String contentInfo, String activityUniqueId, String strTeamId){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:上报数据");
        mIsdApi.SubmitExtraData(productPrice, strProductUniqueID, strProductType, roleId, roleLevel, roleVipLv, powerNum, cash, contentInfo, activityUniqueId, strTeamId);
    }

    /**
     * 显示用户中心
     */
    public static void ShowAccountCenter(){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:显示用户中心");
        mIsdApi.ShowAccountCenter();
    }

    /**
     * 打开论坛
     */
    public static void OpenBBS(){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:打开论坛");
        mIsdApi.OpenBBS();
    }

    /**
     * 打开客服页面
     */
    public static void OpenCustomerServiceSession(){
        if (mIsdApi == null)
            return;

        mIsdApi.OpenCustomerServiceSession();
    }

    /**
     * 更新APP
     */
    public static void UpdateApp(String strCheckType){
        if (mIsdApi == null)
            return;

        mIsdApi.UpdateApp(strCheckType);
    }

    public static void ExtenSionFuncation(int nRegisterType,String strProductName){
        if (mIsdApi == null)
            return;

        mIsdApi.ExtenSionFuncation(nRegisterType,strProductName);
    }

    /**
     * 注销账号
     */
    public static void Logout(String info){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:注销登录");
        mIsdApi.Logout(info);
    }

    /**
     * 退出游戏
     */
    public static void Exit(String info){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:退出");
        mIsdApi.Exit(info);
    }

    /**
     * 分享游戏
     */
    public static void ShareGame(String strContent){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:分享游戏");
        mIsdApi.ShareGame(strContent);
    }

    /**
     * CDK兑换
     */
    public static void CDKExchange(){
        if (mIsdApi == null)
            return;

        ShowMessage("SDK:CDK");
        mIsdApi.CDKExchange();
    }

    public static void OnActivityResult(int requestCode, int resultCode, Intent data){
        if (mIsdApi == null)
            return;

        mIsdApi.OnActivityResult(requestCode,resultCode,data);
    }

    /**
     * 请求动态权限回调
     */
    public static void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if (mIsdApi == null)
            return;

        mIsdApi.OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void OnResume(){
        if (mIsdApi == null)
            return;

        // The receiver is created once and then registered again on each resume, under the
        // connectivity-change action string.
        if (netWorkStateReceiver == null)
            netWorkStateReceiver = new NetWorkStateReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registration needs the Activity; if none is stored, the receiver exists but stays
        // unregistered. The SDK's OnResume still runs.
        if (null != mainActivity) {
            mainActivity.registerReceiver(netWorkStateReceiver, filter);
        }

        mIsdApi.OnResume();
    }

    public static void OnPause(){
        if (mIsdApi == null)
            return;

        // Expects each OnPause to follow an OnResume that registered the same receiver, because
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (null != mainActivity){
            mainActivity.unregisterReceiver(netWorkStateReceiver);
        }

        mIsdApi.OnPause();
    }

    public static void OnStart(){
        if (mIsdApi == null)
            return;

        mIsdApi.OnStart();
    }

    public static void OnReStart(){
        if (mIsdApi == null)
            return;

        mIsdApi.OnReStart();
    }

    public static void OnStop(){
        if (mIsdApi == null)
            return;

        mIsdApi.OnStop();
    }

    /**
     * The lifecycle hooks from here down only forward to the SDK object and do nothing before
     * SetMainActivity.
     */
    public static void OnDestory(){
        if (mIsdApi == null)
            return;

        mIsdApi.OnDestory();
    }

    public static void OnNewIntent(Intent intent){
        if (mIsdApi == null)
            return;

        mIsdApi.OnNewIntent(intent);
    }

    public static void OnConfigurationChanged(Configuration newConfig) {
        if (mIsdApi == null)
            return;

        mIsdApi.OnConfigurationChanged(newConfig);
    }
}
