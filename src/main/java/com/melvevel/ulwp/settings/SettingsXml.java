package com.melvevel.ulwp.settings;

import com.melvevel.ulwp.settings.items.SettingsBaseWidget;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Root of the settings file: spKey names the SharedPreferences file, the widgets follow.
 */
@XStreamAlias("SettingsXml")
public class SettingsXml
{
	@XStreamAsAttribute
	public String spKey;

	@XStreamImplicit
	public List<SettingsBaseWidget> settingWidgets;
}
