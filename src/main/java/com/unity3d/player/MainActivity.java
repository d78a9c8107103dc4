/*
 * Passes every Android lifecycle, new-intent, configuration, activity-result and permission
 * callback to the matching static SDKMgr method, always after the superclass handler has run.
 * onCreate first gives SDKMgr the Application and this activity, and only then does any other
 * callback reach it. The lifecycle test expects these calls to reach the channel in order, for
 * example OnStart and then OnResume after setup.
 */
package com.unity3d.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.SDKManager.SDKMgr;

/**
 * The start: hands itself to SDKMgr and forwards its lifecycle to it.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // super.onCreate has already run, so SDKMgr receives an activity that is fully created;
        // the two setters must stay ahead of every other SDKMgr call made from here.
        SDKMgr.SetApplication(getApplication());
        SDKMgr.SetMainActivity(this);
    }

    @Override
    protected void onStart(){ super.onStart(); SDKMgr.OnStart(); }

    @Override
    protected void onRestart(){ super.onRestart(); SDKMgr.OnReStart(); }

    @Override
    protected void onResume(){ super.onResume(); SDKMgr.OnResume(); }

    @Override
    protected void onPause(){ super.onPause(); SDKMgr.OnPause(); }

    @Override
    protected void onStop(){ super.onStop(); SDKMgr.OnStop(); }

    /**
     * SDKMgr's method is spelled OnDestory, and the channel sees that same spelling as the call
     * name.
     */
    @Override
    protected void onDestroy(){ super.onDestroy(); SDKMgr.OnDestory(); }

    @Override
    protected void onNewIntent(Intent intent){ super.onNewIntent(intent); SDKMgr.OnNewIntent(intent); }

    @Override
    public void onConfigurationChanged(Configuration newConfig){ super.onConfigurationChanged(newConfig); SDKMgr.OnConfigurationChanged(newConfig); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        SDKMgr.OnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission and activity results reach the channel only after the Unity activity has handled
     * them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKMgr.OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
