package com.melvevel.ulwp.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the values in the SharedPreferences file named spKey; each put is written at once.
 */
public class SettingsSharedPreferencesDataStore implements ISettingsDataStore
{
	private SharedPreferences preferences;

	public SettingsSharedPreferencesDataStore(Context context, String spKey)
	{
		preferences = context.getSharedPreferences(spKey, Context.MODE_PRIVATE);
	}

	@Override
	public String get(String key, String defaultValue)
	{
		return preferences.getString(key, defaultValue);
	}

	@Override
	public void put(String key, String value)
	{
		preferences.edit().putString(key, value).commit();
	}
}
