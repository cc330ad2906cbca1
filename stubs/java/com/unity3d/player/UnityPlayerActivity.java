/*
 * Stand-in for Unity's player activity (the Unity engine is not rebuilt): a plain Activity that
 * the game's MainActivity extends.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
