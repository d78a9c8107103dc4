// Stand-in for the analytics SDK and its server: logs each event under the tag "RLM".
package com.rlm.sdk;

import android.util.Log;

import org.json.JSONObject;

public class RLMSdk {
    public static void onEvent(String event, JSONObject params) {
        Log.i("RLM", event + " " + params);
    }
}
