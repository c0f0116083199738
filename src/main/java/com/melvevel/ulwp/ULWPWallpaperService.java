/*
 * Extends the base wallpaper service to delay its creation shortly after boot and to forward each
 * touch event through the events proxy as a flat map of strings. The map carries the action,
 * device id, pointer count, and one X and one Y entry per pointer, all as text.
 */
package com.melvevel.ulwp;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.melvevel.unity.eventsproxy.EventsProxy;
import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;

import java.util.HashMap;
import java.util.Map;

public class ULWPWallpaperService extends UnityWallpaperService
{
	@Override
	public void onCreate()
	{
		// Delay startup when the device has booted less than two minutes ago
		try
		{
			if (SystemClock.uptimeMillis() < 120000)
			{
				// This sleep blocks the thread calling onCreate for five seconds before the base
				// service starts.
				Thread.sleep(5000);
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		super.onCreate();
	}

    protected EventsProxy.IEventsSender motionEventSender = null;

    /**
     * Looked up once on the first touch and reused for every later one.
     */
    protected EventsProxy.IEventsSender getMotionEventSender()
    {
        if (motionEventSender == null)
        {
            motionEventSender = EventsProxy.getEventsSender("WallpaperOnTouchEvent");
        }

        return motionEventSender;
    }

    @Override
    public void onTouchEvent(MotionEvent event)
    {
        super.onTouchEvent(event);

        Map<String, String> params = new HashMap<String, String>();
        params.put("Action", String.valueOf(event.getAction()));
        params.put("DeviceId", String.valueOf(event.getDeviceId()));
        params.put("PointerCount", String.valueOf(event.getPointerCount()));

        // Keys are indexed by pointer, e.g. two pointers add X.0, Y.0, X.1 and Y.1, making seven
        // entries with the three above.
        for (int i = 0; i  < event.getPointerCount(); i++)
        {
            params.put("X." + i, String.valueOf(event.getX(i)));
            params.put("Y." + i, String.valueOf(event.getY(i)));
        }

        getMotionEventSender().send("", params);
    }

}
