/*
 * Holds the channel-independent side of the SDK bridge. Each public call packs its arguments,
 * usually with ToJSON, into a function name and a parameter string and passes them to CallSDK,
 * which a channel subclass implements. The channel answers by calling OnSDKResult with the same
 * function name, a code and data. OnSDKResult records the token and the announcement, finishes the
 * activity on a successful Exit, and always forwards an SDKMsgData to Unity through
 * SDKMgr.SendMessageToClient. SetMainActivity must come before any call that uses mainActivity,
 * such as GetDeviceId, ShowAgreementDialog, ShareGame or an Exit answer.
 */
package com.unity3d.player.SDKManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calls every channel shares. Each goes out through CallSDK and the channel answers through OnSDKResult.
 */
public abstract class BaseSDK {
    protected Activity mainActivity = null;
    private String m_strToken        = "";
    private String m_strAnnouncement = "";
    /**
     * Set by SetPayExtentInfo and copied into every later Pay until it is set again; it is empty
     * before the first set.
     */
    private String m_strPayExtentInfo = "";

    protected abstract void CallSDK(String strFunc, String strParams);

    public abstract String GetChannelID();

    /**
     * Reads arguments as key, value, key, value. JSONObject.wrap turns arrays into JSON arrays and
     * null into JSONObject.NULL, so the key stays in the output with a null value. JSON text
     * passed as a value is nested as a string, not as an object. For example, ToJSON("level", 5)
     * gives {"level":5}. Any JSONException, such as a null key, returns an empty string.
     */
    public static String ToJSON(Object... keysAndValues){
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2){
                json.put((String)keysAndValues[i], JSONObject.wrap(keysAndValues[i + 1]));
            }
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    /**
     * The channel's answer to one call, passed on to Unity.
     */
    protected void OnSDKResult(String strFunc, int nCode, String strData){
        // Only these four names change state here; every other name, including Agreement, goes
        // straight on to the Unity message.
        switch (strFunc){
            case "Init":
                // The announcement is kept, and SDKMgr told, only on code 0; a failed Init leaves
                // the earlier announcement in place.
                if (nCode == 0){
                    m_strAnnouncement = strData;
                    SDKMgr.InitSDKCallBack();
                }
                break;
            case "Login":
                // Any nonzero Login code clears the token, so a failed login also drops a token
                // kept from before.
                m_strToken = nCode == 0 ? strData : "";
                break;
            case "Logout":
                m_strToken = "";
                break;
            case "Exit":
                // The activity is finished before the Exit answer is sent to Unity.
                if (nCode == 0)
                    mainActivity.finish();
                break;
        }

        // Runs for every name and code, after the state updates above, so Unity can already read
        // the new token or announcement when it handles the message.
        SDKMgr.SendMessageToClient(new SDKMsgData(strFunc, nCode, strData));
    }

    public void SetMainActivity(Activity activity){
        mainActivity = activity;
    }

    public void ShowMessage(String message){
        Log.i(getClass().getSimpleName(), message);
    }

    public String GetDeviceId(){
        return Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String GetTokenInfo(){
        return m_strToken;
    }

    public String GetAnnouncement(){
        return m_strAnnouncement;
    }

    public void ShowAgreementDialog(){
        // The dialog cannot be closed without a choice. Agreeing reports Agreement with code 0 and
        // refusing reports it with code 1. Both go through OnSDKResult, so Unity gets the answer
        // like any channel result.
        new AlertDialog.Builder(mainActivity)
                .setTitle("用户协议")
                .setMessage("请阅读并同意用户协议和隐私政策。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> OnSDKResult("Agreement", 0, ""))
                .setNegativeButton("拒绝", (dialog, which) -> OnSDKResult("Agreement", 1, ""))
                .show();
    }

    public void ShareGame(String strContent){
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, strContent);
        mainActivity.startActivity(Intent.createChooser(intent, "分享游戏"));
    }

    public void SetPayExtentInfo(String roleId, String roleName, String roleCurrentLv, String roleCurrentVipLv, int productPrice, String productUniqueId){
        m_strPayExtentInfo = ToJSON("roleId", roleId, "roleName", roleName, "roleCurrentLv", roleCurrentLv,
                "roleCurrentVipLv", roleCurrentVipLv, "productPrice", productPrice, "productUniqueId", productUniqueId);
    }

    public void Pay(int channelId, int roleId, int goodsPrice, int serverId, int goodsPayId, String guid, int goodsSubType){
        // extentInfo carries the last SetPayExtentInfo text as a nested string, for example
        // "extentInfo":"{\"roleId\":\"7\",...}".
        CallSDK("Pay", ToJSON("channelId", channelId, "roleId", roleId, "goodsPrice", goodsPrice, "serverId", serverId,
                "goodsPayId", goodsPayId, "guid", guid, "goodsSubType", goodsSubType, "extentInfo", m_strPayExtentInfo));
    }

    public void Init(String info){ CallSDK("Init", info); }

    public void Login(String info){ CallSDK("Login", info); }

    public void Logout(String info){ CallSDK("Logout", info); }

    public void Exit(String info){ CallSDK("Exit", info); }

    public void InitReportSDK(String info){ CallSDK("InitReportSDK", info); }

    public void ReportLoginEvent(String info){ CallSDK("ReportLoginEvent", info); }

    public void ReportCustomEvent(String strEventName, String strEventData){
        CallSDK("ReportCustomEvent", ToJSON("eventName", strEventName, "eventData", strEventData));
    }

    public void SetAccountProperty(String info){ CallSDK("SetAccountProperty", info); }

    public void ChangeAccountProperty(String info){ CallSDK("ChangeAccountProperty", info); }

    public void ShowAD(String strPageType, String strEventName){
        CallSDK("ShowAD", ToJSON("pageType", strPageType, "eventName", strEventName));
    }

    public void RegisterPosition(String strProductName, int nRegisterType){
        CallSDK("RegisterPosition", ToJSON("productName", strProductName, "registerType", nRegisterType));
    }

    public void ExtenSionFuncation(int nRegisterType, String strProductName){
        CallSDK("ExtenSionFuncation", ToJSON("registerType", nRegisterType, "productName", strProductName));
    }

    public void SubmitExtraData(int productPrice, String strProductUniqueID, String strProductType, int roleId, int roleLevel, int roleVipLv, int powerNum, int cash, String contentInfo, String activityUniqueId, String strTeamId){
        CallSDK("SubmitExtraData", ToJSON("productPrice", productPrice, "productUniqueID", strProductUniqueID, "productType", strProductType,
                "roleId", roleId, "roleLevel", roleLevel, "roleVipLv", roleVipLv, "powerNum", powerNum, "cash", cash,
                "contentInfo", contentInfo, "activityUniqueId", activityUniqueId, "teamId", strTeamId));
    }

    public void ShowAccountCenter(){ CallSDK("ShowAccountCenter", ""); }

    public void OpenBBS(){ CallSDK("OpenBBS", ""); }

    public void OpenCustomerServiceSession(){ CallSDK("OpenCustomerServiceSession", ""); }

    public void UpdateApp(String strCheckType){ CallSDK("UpdateApp", strCheckType); }

    public void CDKExchange(){ CallSDK("CDKExchange", ""); }

    public void OnResume(){ CallSDK("OnResume", ""); }

    public void OnPause(){ CallSDK("OnPause", ""); }

    public void OnStart(){ CallSDK("OnStart", ""); }

    public void OnReStart(){ CallSDK("OnReStart", ""); }

    public void OnStop(){ CallSDK("OnStop", ""); }

    public void OnDestory(){ CallSDK("OnDestory", ""); }

    /**
     * toUri(0) turns the intent into one text that the channel can take as its parameter string.
     */
    public void OnNewIntent(Intent intent){ CallSDK("OnNewIntent", intent.toUri(0)); }

    public void OnConfigurationChanged(Configuration newConfig){ CallSDK("OnConfigurationChanged", newConfig.toString()); }

    public void OnActivityResult(int requestCode, int resultCode, Intent data){
        // A null result intent still sends the data key, with a JSON null value, because ToJSON
        // wraps the null.
        CallSDK("OnActivityResult", ToJSON("requestCode", requestCode, "resultCode", resultCode, "data", null == data ? null : data.toUri(0)));
    }

    public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Both arrays become JSON arrays, e.g.
        // {"requestCode":1,"permissions":["..."],"grantResults":[0]}.
        CallSDK("OnRequestPermissionsResult", ToJSON("requestCode", requestCode, "permissions", permissions, "grantResults", grantResults));
    }
}
