package com.melvevel.ulwp.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import lombok.Getter;
import lombok.Setter;

/**
 * A widget that keeps a value under its key. Subclasses call onChange after each save.
 */
public abstract class SettingsBaseItem extends SettingsBaseWidget implements ISettingsItem {
	@XStreamAsAttribute
	@Getter private String key;

	@XStreamOmitField
	@Setter private OnSettingItemChangeListener onSettingItemChangeListener;

	protected void onChange() {
		onSettingItemChangeListener.onSettingChanged(this);
	}
}
