package com.melvevel.ulwp.settings;

/**
 * Where the settings' values are kept, as strings by key.
 */
public interface ISettingsDataStore
{
	String get(String key, String defaultValue);
	void put(String key, String value);
}
