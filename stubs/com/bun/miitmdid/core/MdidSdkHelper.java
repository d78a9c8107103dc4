// Stand-in for the MSA OAID SDK: answers with the device's ANDROID_ID as the OAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        if (context == null) {
            listener.OnSupport(false, null);
            return 1;
        }
        listener.OnSupport(true, () -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return 0;
    }
}
