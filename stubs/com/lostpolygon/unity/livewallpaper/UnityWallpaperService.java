// Stand-in for the Unity live-wallpaper plug-in's service: nothing is drawn; its engine takes the
// touch events and hands each one to the service's onTouchEvent.
package com.lostpolygon.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class UnityWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onCreate(SurfaceHolder surfaceHolder) {
                super.onCreate(surfaceHolder);
                setTouchEventsEnabled(true);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                UnityWallpaperService.this.onTouchEvent(event);
            }
        };
    }

    public void onTouchEvent(MotionEvent event) {
    }
}
