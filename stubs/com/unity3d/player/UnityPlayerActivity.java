// Stand-in for Unity's player activity: an empty Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's own class creates and drives the player; this one runs no engine.
 */
public class UnityPlayerActivity extends Activity {
}
