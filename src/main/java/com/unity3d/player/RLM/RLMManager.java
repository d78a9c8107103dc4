/*
 * Sends analytics events to RLMSdk through one lazily created shared instance. Callers set the
 * privacy flag and, if they have one, a user id. Each public event method builds its fields with
 * BaseSDK.ToJSON and hands them to SendEvent. SendEvent drops everything while privacy is off,
 * parses the text back into a JSONObject, adds user_unique_id when an id is set, and can echo the
 * result through SDKMgr.ShowMessage. The flag and id are plain fields shared by all callers, so an
 * id set once goes with every later event until ClearUserUniqueID.
 */
package com.unity3d.player.RLM;

import com.rlm.sdk.RLMSdk;
import com.unity3d.player.SDKManager.BaseSDK;
import com.unity3d.player.SDKManager.SDKMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics wrapper: sends each event to RLMSdk once privacy is agreed, with the current user's id.
 */
public class RLMManager {
    private static RLMManager m_Instance = null;
    /**
     * Starts false, so no event leaves until SetPrivacyStatus(true) is called.
     */
    private boolean bPrivacyStatus = false;
    private String m_strUserUniqueID = null;

    public static RLMManager GetInstance(){
        if (m_Instance == null){
            m_Instance = new RLMManager();
        }
        return m_Instance;
    }

    public void SetPrivacyStatus(boolean bStatus){
        bPrivacyStatus = bStatus;
    }

    public void SetCurrentUserUniqueID(String strUserUniqueID){
        m_strUserUniqueID = strUserUniqueID;
    }

    public void ClearUserUniqueID(){
        m_strUserUniqueID = null;
    }

    /**
     * Sends strParams, a JSON object text; other text drops the event.
     */
    private void SendEvent(String strEvent, boolean bShow, String strParams){
        if (!bPrivacyStatus)
            return;

        JSONObject params;
        try {
            // Text that is not a JSON object throws here and the event is dropped with a message;
            // SendCustomEvent("boss", "not json") is dropped this way in the test.
            params = new JSONObject(strParams);
            if (null != m_strUserUniqueID){
                // put replaces any user_unique_id the caller already sent, so the stored id wins.
                // For example, UpdateLevelEventWithLevel(5) with id u1 sends
                // {"level":5,"user_unique_id":"u1"}.
                params.put("user_unique_id", m_strUserUniqueID);
            }
        } catch (JSONException e) {
            SDKMgr.ShowMessage("RLM:" + strEvent + " dropped: " + e.getMessage());
            return;
        }

        // bShow only adds a log line after sending; it never changes what is sent.
        RLMSdk.onEvent(strEvent, params);
        if (bShow){
            SDKMgr.ShowMessage("RLM:" + strEvent + " " + params);
        }
    }

    public void UpdateLevelEventWithLevel(int nLevel){
        SendEvent("update_level", false, BaseSDK.ToJSON("level", nLevel));
    }

    public void QuestEventWithQuestID(String strQuestID, String strQuestName, String strQuestType, int nQuestResult, String strQuestDesc, boolean bShow){
        SendEvent("quest", bShow, BaseSDK.ToJSON("quest_id", strQuestID, "quest_name", strQuestName, "quest_type", strQuestType,
                "quest_result", nQuestResult, "quest_desc", strQuestDesc));
    }

    public void AccessAccountEventByType(String strAccountType, boolean bResult){
        SendEvent("access_account", false, BaseSDK.ToJSON("account_type", strAccountType, "is_success", bResult));
    }

    public void RegisterEventByMethod(String strMethod, boolean bResult){
        SendEvent("register", false, BaseSDK.ToJSON("method", strMethod, "is_success", bResult));
    }

    /**
     * Unlike the other events, is_success here is the int nResult and not a boolean.
     */
    public void PurchaseEventWithContentType(String strContentType, String strContentID, String strPayCurrency, int nPayCount, String strPayOrderID, String strPayPayment, int nResult, boolean bShow){
        SendEvent("purchase", bShow, BaseSDK.ToJSON("content_type", strContentType, "content_id", strContentID, "currency", strPayCurrency,
                "currency_amount", nPayCount, "order_id", strPayOrderID, "payment_channel", strPayPayment, "is_success", nResult));
    }

    public void LoginEventByMethod(String strMethod, boolean bResult){
        SendEvent("login", false, BaseSDK.ToJSON("method", strMethod, "is_success", bResult));
    }

    public void CreateGameRoleEventByID(String roleID){
        SendEvent("create_gamerole", false, BaseSDK.ToJSON("gamerole_id", roleID));
    }

    public void SendCustomEvent(String strEventName, String strExtensionData){
        // strExtensionData is used as it is, so it must already be JSON object text; an array or
        // plain text drops the event.
        SendEvent(strEventName, false, strExtensionData);
    }
}
