// Stand-in for the Unity live-wallpaper plug-in's Unity player activity: a plain Activity.
package com.lostpolygon.unity.livewallpaper.activities;

import android.app.Activity;

public class LiveWallpaperCompatibleUnityPlayerActivity extends Activity {
}
