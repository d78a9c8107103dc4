/*
 * Implements the channel bridge on JumpSDK. CallSDK hands each function name and its parameters to
 * JumpSDK.call, with a callback that returns the answer to OnSDKResult under the same name.
 * GetChannelID reads the CHANNEL_ID value from the app's meta-data, or gives an empty string when
 * the package is not found.
 */
package com.unity3d.player.SDKManager;

import android.content.pm.PackageManager;

import com.jump.sdk.JumpSDK;

/**
 * The channel 300 SDK: every call goes to JumpSDK and its answer comes back through OnSDKResult.
 */
public class Jump300SDK extends BaseSDK {
    @Override
    protected void CallSDK(String strFunc, String strParams){
        JumpSDK.call(mainActivity, strFunc, strParams, (code, data) -> OnSDKResult(strFunc, code, data));
    }

    @Override
    public String GetChannelID(){
        try {
            PackageManager packageManager = mainActivity.getPackageManager();
            // String.valueOf turns a numeric meta-data value into text, so a value of 300 gives
            // "300".
            return String.valueOf(packageManager.getApplicationInfo(mainActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.get("CHANNEL_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
