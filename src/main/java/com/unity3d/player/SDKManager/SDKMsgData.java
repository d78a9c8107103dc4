/*
 * Holds one channel answer and turns it into the text Unity receives, such as
 * {"type":"Agreement","code":1,"data":""}. A null data value leaves the data key out, because
 * JSONObject.put removes a key that is given null.
 */
package com.unity3d.player.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message to Unity: the call it answers, its result code and its data.
 */
public class SDKMsgData {
    private String m_strType;
    private int m_nCode;
    private String m_strData;

    public SDKMsgData(String strType, int nCode, String strData){
        m_strType = strType;
        m_nCode = nCode;
        m_strData = strData;
    }

    public String toJSON(){
        try {
            return new JSONObject().put("type", m_strType).put("code", m_nCode).put("data", m_strData).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
