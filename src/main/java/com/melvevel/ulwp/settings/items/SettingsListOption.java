package com.melvevel.ulwp.settings.items;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import lombok.Getter;
import lombok.Setter;

/**
 * One choice of a List: its value, and checked when it is selected.
 */
@XStreamAlias("Option")
public class SettingsListOption extends SettingsBaseWidget {
	@XStreamAsAttribute
	@Getter private String value;

	@XStreamAsAttribute
	@Getter @Setter private boolean checked;
}
