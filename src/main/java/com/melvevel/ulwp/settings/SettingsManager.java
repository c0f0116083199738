/*
 * Loads the settings layout from an XML asset, keeps the values in a shared-preferences store and
 * exposes typed getters and setters over it. The constructor parses the file and registers every
 * item found anywhere in the widget tree by key. It wires each item's change event to the optional
 * OnSettingChangeListener, then initialises the top-level widgets with this manager. Values are
 * stored as strings; typed getters parse them and fall back to the caller's default. Setters can
 * tell the owning item to refresh after an outside change.
 */
package com.melvevel.ulwp.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvevel.ulwp.settings.items.ISettingsItem;
import com.melvevel.ulwp.settings.items.OnSettingItemChangeListener;
import com.melvevel.ulwp.settings.items.SettingsBaseItem;
import com.melvevel.ulwp.settings.items.SettingsBaseWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SettingsManager
{
	private ISettingsDataStore settingsDataStore;
	private List<SettingsBaseWidget> settingsWidgets = new ArrayList<SettingsBaseWidget>();
	/**
	 * Every item in the widget tree, nested ones included, keyed by item key; a repeated key keeps
	 * the item found later.
	 */
	private HashMap<String, ISettingsItem> settingsItems = new HashMap<String, ISettingsItem>();
    protected OnUserActionListener onUserActionListener;
    protected OnSettingChangeListener onSettingChangeListener;
    private Context context;
	

    /**
     * Throws IOException when the asset can't be opened. The store and the item map are filled
     * before init runs, so they are ready when widgets receive this manager.
     */
    public SettingsManager(Context context, Class<?>[] additionalSettingsXmlClasses, String settingsXmlFileAssetsPath) throws IOException
    {
        this.context = context;
        SettingsXmlReader r = new SettingsXmlReader(additionalSettingsXmlClasses);
        SettingsXml settingsConfiguration = r.readAssetsFile(context, settingsXmlFileAssetsPath);
        // The preferences key comes from the XML, so each settings file names its own store.
        this.settingsDataStore = new SettingsSharedPreferencesDataStore(context, settingsConfiguration.spKey);
        this.processWidgets(settingsConfiguration.settingWidgets);
        this.init();
    }

    public String getSystemLanguageCode()
    {
        // E.g. a default locale with language "en" gives "EN".
        return Locale.getDefault().getLanguage().toUpperCase();
    }

    public String getDefaultLanguageCode()
    {
        return "EN";
    }

    public Context getContext()
    {
        return context;
    }

	protected HashMap<String, ISettingsItem> getSettingsItems()
	{
		return settingsItems;
	}

	protected ISettingsDataStore getSettingsDataStore()
	{
        return settingsDataStore;
    }

	protected List<SettingsBaseWidget> getSettingsWidgets()
	{
		return settingsWidgets;
	}

	protected void setSettingsWidgets(List<SettingsBaseWidget> settingsWidgets)
	{
		this.settingsWidgets = settingsWidgets;
	}



	protected void processWidgets(List<SettingsBaseWidget> widgets)
	{
        setSettingsWidgets(widgets);
		_processItems(widgets);
	}

	/**
	 * Walks depth first: each widget's children are visited right after it, and a null or empty
	 * child list ends that branch.
	 */
	protected void _processItems(List<SettingsBaseWidget> widgets)
	{
		for (SettingsBaseWidget widget : widgets)
		{
			if (SettingsBaseItem.class.isInstance(widget))
			{
				SettingsBaseItem settingItem = (SettingsBaseItem)widget;
				getSettingsItems().put(settingItem.getKey(), settingItem);
                settingItem.setOnSettingItemChangeListener(new OnSettingItemChangeListener() {
                    @Override
                    public void onSettingChanged(SettingsBaseItem item) {
                        // The listener is read when the change fires; the value sent is what the
                        // store now holds for the key, or null if nothing is stored.
                        if (getOnSettingChangeListener() != null)
                        {
                            getOnSettingChangeListener().onSettingChange( item.getKey(), getSettingsDataStore().get(item.getKey(), null));
                        }
                    }
                });
			}

			if (widget.getChildren() != null && widget.getChildren().size() > 0)
			{
				_processItems(widget.getChildren());
			}
		}
	}

    public Map<String, String> listSettings()
    {
        Map<String, String> ret = new HashMap<String, String>();
        for (String key : getSettingsItems().keySet())
        {
            // Each key maps to its stored value, or to the item's default when nothing is stored.
            ret.put(key, getValue(key, getSettingsItems().get(key).getDefaultValue()));
        }

        return ret;
    }

	public void onUserAction(SettingsBaseWidget widget, View view)
	{
		if (getOnUserActionListener() != null)
        {
            getOnUserActionListener().onUserAction(view);
        }
	}

	public void display(ViewGroup container)
	{
		// Only top-level widgets are called here.
		for (SettingsBaseWidget widget : getSettingsWidgets())
		{
			widget.display(container);
		}
	}

	public void init()
	{
		for (SettingsBaseWidget widget : getSettingsWidgets())
		{
			widget.init(this);
		}
	}

	public void restoreDefaults()
	{
		for (ISettingsItem item : getSettingsItems().values())
		{
			item.restoreDefaultValue();
		}
	}

	/**
	 * Writes first, then, when onExternalUpdate is true, tells the item to refresh; the key must
	 * then belong to a registered item, since the item is fetched from the map.
	 */
	public void setValue(String key, String value, boolean onExternalUpdate)
	{
        getSettingsDataStore().put(key, value);
		if (onExternalUpdate)
		{
			getSettingsItems().get(key).onExternalUpdate();
		}
	}

	public void setValue(String key, String value)
	{
		setValue(key, value, true);
	}

	/**
	 * The typed overloads convert with String.valueOf, e.g. 3 to "3", 0.5f to "0.5", true to
	 * "true", and pass onExternalUpdate as true when it is left out.
	 */
	public void setValue(String key, int value)
	{
		setValue(key, value, true);
	}

	public void setValue(String key, int value, boolean onExternalUpdate)
	{
		setValue(key, String.valueOf(value), onExternalUpdate);
	}

	public void setValue(String key, float value)
	{
		setValue(key, value, true);
	}

	public void setValue(String key, float value, boolean onExternalUpdate)
	{
		setValue(key, String.valueOf(value), onExternalUpdate);
	}

	public void setValue(String key, long value)
	{
		setValue(key, value, true);
	}

	public void setValue(String key, long value, boolean onExternalUpdate)
	{
		setValue(key, String.valueOf(value), onExternalUpdate);
	}

	public void setValue(String key, boolean value, boolean onExternalUpdate)
	{
		setValue(key, String.valueOf(value), onExternalUpdate);
	}

	public void setValue(String key, boolean value)
	{
		setValue(key, value, true);
	}

	public void setValue(String key, String[] values, boolean onExternalUpdate)
	{
        // Arrays are packed into one string by StringArrayConverter and unpacked by
        // getValueStrings.
        setValue(key, StringArrayConverter.toString(values), onExternalUpdate);
    }

	public void setValue(String key, String[] values)
	{
		setValue(key, values, true);
	}

	public String getValue(String key, String defaultValue)
	{
		return getSettingsDataStore().get(key, defaultValue);
	}

    public String[] getValueStrings(String key, String[] defaultValue)
    {
        // The default is returned only when no value is stored; any stored string is parsed.
        String[] ret = defaultValue;
        String  sret = getSettingsDataStore().get(key, null);
        if (sret != null)
        {
            ret = StringArrayConverter.parse(sret);
        }

        return ret;
    }

	public boolean getValueBool(String key, boolean defaultValue)
	{
        boolean ret = defaultValue;
		try
        {
            String  sret = getSettingsDataStore().get(key, null);

            if (sret != null)
            {
                // parseBoolean does not throw: "TRUE" gives true and any other text, such as
                // "yes", gives false.
                ret = Boolean.parseBoolean(sret);

            }
        }
		catch (Exception ex)
		{}

		return ret;
	}

	public int getValueInt(String key, int defaultValue)
	{
        int ret = defaultValue;
		try
		{
			// A missing key passes null to parseInt, which throws, so the default is returned;
			// "12" gives 12 and "abc" gives the default. The long and float getters work the same
			// way.
			ret = Integer.parseInt(getSettingsDataStore().get(key, null));
		}
		catch (Exception ex)
		{  }

		return ret;
	}

	public long getValueLong(String key, long defaultValue)
	{
        long ret = defaultValue;
		try
		{
			ret = Long.parseLong(getSettingsDataStore().get(key, null));
		}
		catch (Exception ex)
		{  }

		return ret;
	}

	public float getValueFloat(String key, float defaultValue)
	{
        float ret = defaultValue;
		try
		{
			ret = Float.parseFloat(getSettingsDataStore().get(key, null));
		}
		catch (Exception ex)
		{  }

		return ret;
	}

    public OnUserActionListener getOnUserActionListener() {
        return onUserActionListener;
    }

    public void setOnUserActionListener(OnUserActionListener onUserActionListener) {
        this.onUserActionListener = onUserActionListener;
    }

    public OnSettingChangeListener getOnSettingChangeListener() {
        return onSettingChangeListener;
    }

    public void setOnSettingChangeListener(OnSettingChangeListener onSettingChangeListener) {
        this.onSettingChangeListener = onSettingChangeListener;
    }

    /**
     * Receives only the view passed to onUserAction; the widget argument is not forwarded.
     */
    public static interface OnUserActionListener
	{
		void onUserAction(View view);
	}

    /**
     * Receives the key and the value read from the store after an item reports a change.
     */
    public static interface OnSettingChangeListener
    {
        void onSettingChange(String key, String value);
    }
}
