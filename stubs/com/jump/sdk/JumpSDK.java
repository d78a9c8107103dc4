// Stand-in for the channel's SDK (sign-in, payment, ads, channel pages): logs each call under the
// tag "JumpSDK" and answers at once; payment is always unpaid and no ad is shown.
package com.jump.sdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class JumpSDK {
    public interface Callback { void onResult(int code, String data); }

    public static String notice = "";

    public static void call(Activity activity, String func, String params, Callback callback) {
        Log.i("JumpSDK", func + " " + params);
        switch (func) {
            case "Init": callback.onResult(0, notice); break;
            case "Login":
                String uid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                callback.onResult(0, new JSONObject(Map.of("uid", String.valueOf(uid), "token", UUID.randomUUID().toString())).toString());
                break;
            case "Logout": case "Exit": callback.onResult(0, ""); break;
            case "Pay": case "ShowAD": callback.onResult(1, params); break;
        }
    }
}
