/*
 * Shows a category as a titled block: display replaces the base behaviour by inflating a category
 * layout, setting its title and adding it to the parent. Each child is then displayed into the
 * layout's content view, so children nest inside the category instead of the parent.
 */
package com.melvevel.ulwp.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevel.ulwp.R;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Category")
public class SettingsCategory extends SettingsBaseWidget {
	public void display(ViewGroup view) {
		View categoryView = getView(view, R.layout.ulwp_settings_category);
		((TextView)categoryView.findViewById(android.R.id.title)).setText(getCurrentTitle());
		view.addView(categoryView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The category layout must provide a LinearLayout with the content id.
		ViewGroup childrenView = (LinearLayout)categoryView.findViewById(android.R.id.content);
		if(getChildren() != null)
			for(SettingsBaseWidget item : getChildren())
				item.display(childrenView);
	}
}
