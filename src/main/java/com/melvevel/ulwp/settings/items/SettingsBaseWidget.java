/*
 * Base node of a settings tree that XStream builds from XML: attributes give the title, icon and
 * description, and nested elements give localized texts, child widgets and parameters. init must
 * run first, because it stores the SettingsManager on this node and on every descendant, and the
 * text, localization and user-action methods all read through getManager(). display draws this
 * node with displaySelf (empty here) and then recurses into the children, adding them all to the
 * same ViewGroup. Subclasses override display or displaySelf to add their own rows, and show text
 * from getCurrentTitle and getCurrentDescription, which prefer a localized entry over the plain
 * attribute.
 */
package com.melvevel.ulwp.settings.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevel.oge.utils.Parameters;
import com.melvevel.ulwp.R;
import com.melvevel.ulwp.settings.ImagePreviewUtils;
import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class SettingsBaseWidget {
	@XStreamAsAttribute
	@Getter @Setter private String title;
	@XStreamAsAttribute
	@Getter @Setter private String icon;
	@XStreamAsAttribute
	@Getter @Setter private String description;
	
	@XStreamAlias("Title")
	@Getter @Setter private Parameters locTitle;
	@XStreamAlias("Description")
	@Getter @Setter private Parameters locDescription;
	
	@XStreamAlias("Children")
	@Getter private List<SettingsBaseWidget> children;
	
	@XStreamAlias("Parameters")
	@Getter @Setter protected Parameters parameters;
	
	@Getter @Setter private SettingsManager manager;
	
	/**
	 * Recurses depth-first, so the whole subtree shares one manager; call it before display or any
	 * text lookup, since those dereference getManager().
	 */
	public void init(SettingsManager manager) {
		setManager(manager);
		if(getChildren() != null) {
			for(SettingsBaseWidget widget : getChildren())
				widget.init(manager);
		}
	}

	public void display(ViewGroup view) {
		displaySelf(view);
		displayChildren(view);
	}
	
	public void displaySelf(ViewGroup view) {}
	
	public void displayChildren(ViewGroup view) {
		if(getChildren() != null) {
			for(SettingsBaseWidget item : getChildren())
				item.display(view);
		}
	}
	
	/**
	 * Inflates res with no parent, so the returned view has no layout params until the caller adds
	 * it; only the context of the given view is used.
	 */
	public View getView(View view, int res) {
		Context context = view.getContext();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        return inflater.inflate(res, null);
	}
	
	public View getViewWithAppliedDefaults(View view, int res) {
		View viewOut = getView(view, res);
		applyDefaultViewParams(viewOut);
		return viewOut;
	}
	
	/**
	 * The layout must contain text1, text2 and icon views; the icon is hidden when no icon
	 * attribute was given.
	 */
	protected void applyDefaultViewParams(View view) {
        ((TextView)view.findViewById(android.R.id.text1)).setText(getCurrentTitle());
        ((TextView)view.findViewById(android.R.id.text2)).setText(getCurrentDescription());
        ImageView icon = (ImageView)view.findViewById(android.R.id.icon);
        if(getIcon() == null) icon.setVisibility(View.GONE);
        else icon.setImageBitmap(ImagePreviewUtils.getAssetsIcon(view.getContext(), getIcon()));
	}
	
	protected ViewGroup getDefaultItemView(Context context) {
		LinearLayout itemView = (LinearLayout)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ulwp_settings_item, null);
		applyDefaultViewParams(itemView);
        return itemView;
	}

	protected void onUserAction(View view) {
		getManager().onUserAction(this, view);
	}
	
	// Resolves "@name" to the string resource "name", falling back to the raw text
	protected String getResourcesString(String resName) {
		Context context = getManager().getContext();
		// getIdentifier returns 0 when no string resource has that name, which is what sends the
		// raw "@..." text back.
		int resId = context.getResources().getIdentifier(resName.substring(1), "string", context.getPackageName());
		return resId > 0 ? context.getString(resId) : resName;
	}
	
	/**
	 * A localized entry wins over the attribute, so an "@" title is used only when locTitle has
	 * neither the system nor the default language; e.g. locTitle {en: "Speed", de: "Tempo"} with
	 * system "fr" and default "en" gives "Speed".
	 */
	public String getCurrentTitle() {
		String title = getTitle();
		if(title != null && title.startsWith("@")) title = getResourcesString(title);
		String value = getLocString(getLocTitle());
		return value != null ? value : title;
	}
	
	public String getCurrentDescription() {
		String desc = getDescription();
		if(desc != null && desc.startsWith("@")) desc = getResourcesString(desc);
		String value = getLocString(getLocDescription());
		return value != null ? value : desc;
	}
	
	/**
	 * Tries the system language, then the default language, and returns null otherwise so the
	 * caller falls back to the plain attribute.
	 */
	protected String getLocString(Parameters locStrings) {
		String langCode = getManager().getSystemLanguageCode();
		if(locStrings != null) {
			if(locStrings.containsKey(langCode)) return locStrings.get(langCode);
			else if(locStrings.containsKey(getManager().getDefaultLanguageCode())) return locStrings.get(getManager().getDefaultLanguageCode());
		}
		return null;
	}
}
