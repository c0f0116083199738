package com.melvevel.ulwp.settings.items;

/**
 * A setting with a value of its own, kept under its key.
 */
public interface ISettingsItem {
	String getDefaultValue();
	void restoreDefaultValue();
	void onExternalUpdate();
}
