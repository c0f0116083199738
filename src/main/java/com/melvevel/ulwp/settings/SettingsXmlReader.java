/*
 * Turns a settings XML document into a SettingsXml tree. XStream is configured from annotations on
 * the built-in widget classes and on any extra classes the app supplies. readAssetsFile opens the
 * named asset, parses it and closes the stream; read parses any stream.
 */
package com.melvevel.ulwp.settings;

import android.content.Context;

import com.melvevel.oge.utils.Parameters;
import com.melvevel.ulwp.settings.items.SettingsBaseWidget;
import com.melvevel.ulwp.settings.items.SettingsCategory;
import com.melvevel.ulwp.settings.items.SettingsCheckBox;
import com.melvevel.ulwp.settings.items.SettingsColor;
import com.melvevel.ulwp.settings.items.SettingsEditText;
import com.melvevel.ulwp.settings.items.SettingsList;
import com.melvevel.ulwp.settings.items.SettingsListOption;
import com.melvevel.ulwp.settings.items.SettingsSeekbar;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;

import java.io.IOException;
import java.io.InputStream;

public class SettingsXmlReader
{
	/**
	 * XStream applies annotations only from classes it has processed, so each class used in the
	 * XML must be listed here or passed in as an additional class.
	 */
	private	static final Class<?>[] classesWithAnnotations =
			{
				Parameters.class,
				SettingsBaseWidget.class,
				SettingsXml.class,
				SettingsCategory.class,
				SettingsCheckBox.class,
				SettingsSeekbar.class,
				SettingsEditText.class,
				SettingsList.class,
				SettingsListOption.class,
                SettingsColor.class,
			};
	
	// Widgets are built through their constructors, so the defaults their fields declare hold.
	protected XStream xstream = new XStream(new PureJavaReflectionProvider()); 
	
	
	public SettingsXmlReader(Class<?>[] additionalSettingsXmlClasses)
	{
		xstream.processAnnotations(classesWithAnnotations);
		if (additionalSettingsXmlClasses != null)
		{
			// Extra classes are processed after the built-in ones; a null array adds nothing.
			xstream.processAnnotations(additionalSettingsXmlClasses);
		}
	}
	
	public SettingsXml read(InputStream is)
	{
		// Throws ClassCastException when the root element maps to a type other than SettingsXml.
		return (SettingsXml)(getXStream().fromXML(is));
	}

    public SettingsXml readAssetsFile(Context context, String path) throws IOException
    {
        try (InputStream is = context.getAssets().open(path))
        {
            return read(is);
        }
    }

	public XStream getXStream()
	{
		return this.xstream;
	}

	/**
	 * A replacement instance lacks the annotations processed in the constructor, so the caller
	 * must configure it.
	 */
	public void setXStream(XStream xstream)
	{
		this.xstream = xstream;
	}
}
