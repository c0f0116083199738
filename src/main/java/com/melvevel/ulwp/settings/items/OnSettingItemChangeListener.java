/*
 * Called with the item whose value has just been saved.
 */
package com.melvevel.ulwp.settings.items;

public interface OnSettingItemChangeListener {
	void onSettingChanged(SettingsBaseItem item);
}
