/*
 * Holds process-wide static state for the wallpaper library: the app's IULWPInfo and the
 * SettingsManager built from it. init runs once, builds the manager from the info's settings types
 * and asset path, and bridges it to the events proxy under one handler id. Each setting change is
 * sent out as an onSettingChange event. A listSettings request arriving on the same id replays
 * every current setting the same way.
 */
package com.melvevel.ulwp;

import android.content.Context;

import com.melvevel.ulwp.settings.SettingsManager;
import com.melvevel.unity.eventsproxy.EventsProxy;
import com.melvevel.unity.eventsproxy.Message;

import java.util.Map;

public class ULWP
{
    private static final String SETTINGS_EVENTS_HANDLER_ID = "ulwp.settings";

	protected static SettingsManager settingsManager;
	protected static IULWPInfo info;

	public static void setInfo(IULWPInfo info)
	{
		ULWP.info = info;
	}

	public static IULWPInfo getInfo()
	{
		return info;
	}

	public static SettingsManager getSettingsManager()
	{
		return settingsManager;
	}

	public static void setSettingsManager(SettingsManager settingsManager)
	{
		ULWP.settingsManager = settingsManager;
	}

    private static EventsProxy.IEventsSender settingsEventsSender;
    /**
     * Matches the listSettings id ignoring case and sends one event per registered key, carrying
     * its stored value or the item's default; other message ids are ignored.
     */
    private static EventsProxy.OnEventReceiveListener onEventReceiveListener = new EventsProxy.OnEventReceiveListener() {
        @Override
        public void onReceive(Message message, EventsProxy.IEventsSender sender) {
            if (message.getMessageId().equalsIgnoreCase("listSettings"))
            {
                Map<String, String> settings = getSettingsManager().listSettings();
                for (String key : settings.keySet())
                {
                    onSettingChange(key, settings.get(key));
                }
            }
        }
    };

    protected static boolean initialized = false;

	public static void init(Context context, IULWPInfo info)
	{
        if (!initialized)
        {
            // The flag is set before anything can throw, so a later call returns at once even when
            // this attempt failed and left the manager unset.
            initialized = true;
            ULWP.setInfo(info);
            try
            {

                settingsManager = new SettingsManager(context, info.getSettingsTypes(), info.getSettingsFilePath());
                // The manager reads this listener only when a change fires, so setting it after
                // construction still forwards every later change.
                settingsManager.setOnSettingChangeListener(new SettingsManager.OnSettingChangeListener()
                {
                    @Override
                    public void onSettingChange(String key, String value)
                    {
                        ULWP.onSettingChange(key, value);
                    }
                });
                EventsProxy.registerListener(SETTINGS_EVENTS_HANDLER_ID, onEventReceiveListener);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
	}

    protected static void onSettingChange(String key, String value)
    {
        // Parameters alternate names and values, e.g. key "speed" with value "3" gives {"key",
        // "speed", "value", "3"}.
        EventsProxy.getEventsSender(SETTINGS_EVENTS_HANDLER_ID).sendParameters("onSettingChange", new String[]{"key", key, "value", value});
    }
}
