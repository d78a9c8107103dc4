/*
 * Updates two public fields on every broadcast it receives: the network state, taken from the
 * active network, and the battery percentage, taken from the sticky battery broadcast. Readers see
 * the last values written, and the defaults 2 and 100 until the first broadcast.
 */
package com.unity3d.player.SDKManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

/**
 * Keeps the network state (0 none, 1 Wi-Fi, 2 other) and the battery level on each connectivity change.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    public int nNetWorkState = 2;
    public int BatteryNum = 100;

    @Override
    public void onReceive(Context context, Intent intent){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (null == info || !info.isConnected()){
            nNetWorkState = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI){
            nNetWorkState = 1;
        } else {
            nNetWorkState = 2;
        }

        // Registering a null receiver only returns the last sticky battery intent; nothing stays
        // registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (null != battery){
            // Integer division turns the level into a percentage: level 42 of scale 100 gives 42,
            // and level 3 of scale 4 gives 75.
            BatteryNum = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        }
    }
}
