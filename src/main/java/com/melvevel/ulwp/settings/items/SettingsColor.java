/*
 * Color setting drawn as a row with a swatch. The stored value is an ARGB int read with
 * getValueInt under getKey(); the default comes from the "color" attribute via Color.parseColor,
 * so "#FF0000" gives 0xFFFF0000. Tapping the row opens a picker seeded with the current color, and
 * the chosen color goes through saveColor, which updates the field, the swatch and the manager and
 * then calls onChange. init must run before display so that color holds the saved value.
 */
package com.melvevel.ulwp.settings.items;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.colorpicker.SimpleColorPickerDialog;
import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Color")
public class SettingsColor extends SettingsBaseItem implements OnClickListener {
	@XStreamAsAttribute
	@XStreamAlias("color")
	protected String defaultColor;
	
	protected int color;
	protected View colorView;
	
	@Override
	public void onClick(View v) {
		onUserAction(v);
		SimpleColorPickerDialog colorPickerDialog = new SimpleColorPickerDialog(v.getContext(), new SimpleColorPickerDialog.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {				
				saveColor(color);
			}			
		}, color);
		colorPickerDialog.show();	
	}

	public void display(ViewGroup view) {
		View mainView = getView(view, R.layout.ulwp_settings_color);
		mainView.setOnClickListener(this);

		((TextView)mainView.findViewById(android.R.id.text1)).setText(getCurrentTitle());
		
		TextView descr = (TextView)mainView.findViewById(android.R.id.text2);
		if(getCurrentDescription() != null) descr.setText(getCurrentDescription());
		else descr.setVisibility(View.GONE);

		colorView = mainView.findViewById(android.R.id.icon2);
		colorView.setBackgroundColor(color);
		view.addView(mainView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public String getDefaultValue() {
		// Returned as a decimal int string, e.g. "-65536" for "#FF0000"; a missing or malformed
		// color attribute makes parseColor throw here and in init.
		return String.valueOf(Color.parseColor(defaultColor));
	}

	@Override
	public void onExternalUpdate() {
		setColor(getManager().getValueInt(getKey(), Color.parseColor(defaultColor)));
	}

	@Override
	public void restoreDefaultValue() {
		saveColor(Color.parseColor(defaultColor));
	}
	
	protected void setColor(int color) {
		this.color = color;
		// colorView is null until display runs, so before then only the field changes.
		if(colorView != null) colorView.setBackgroundColor(color);
	}
	
	protected void saveColor(int color) {
		// Logs the ARGB value in hex, e.g. "ffff0000" for opaque red.
		Log.i("Color", " ==> " + Integer.toHexString(color));
		setColor(color);
		getManager().setValue(getKey(), color);
		onChange();
	}

	@Override
	public void init(SettingsManager manager) {
		super.init(manager);
		setColor(manager.getValueInt(getKey(), Color.parseColor(defaultColor)));
	}
}
