/*
 * Setting holding a choice among its Option children, either single (radio) or multiple (checkbox)
 * according to the "type" attribute. init records which options were checked in the XML as the
 * defaults, indexes the options by value, clears them and then checks those saved under getKey()
 * as a string array. Tapping the row opens OptionsListDialog, which draws one row per option.
 * Clicks there change only the widgets (and call the onItemClick hook) until the OK button copies
 * the widget states into the options, saves the checked values and calls onDialogOkClick. Closing
 * the dialog any other way leaves both the options and the stored value as they were.
 */
package com.melvevel.ulwp.settings.items;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.settings.SettingsManager;
import com.melvevel.ulwp.settings.StringArrayConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;

@XStreamAlias("List")
public class SettingsList extends SettingsBaseItem implements OnClickListener {
	public enum EListType {
		SINGLE,
		MULTIPLE
	}
	
	@XStreamAsAttribute
	@XStreamAlias("type") @Getter(AccessLevel.PROTECTED)
	protected EListType type = EListType.SINGLE;
	
	@XStreamImplicit
	@XStreamAlias("Option") @Getter(AccessLevel.PROTECTED)
	protected List<SettingsListOption> options;
	
	/**
	 * Filled in init; when two options share a value, the later one is the one applySelectedValues
	 * can check.
	 */
	protected Map<String, SettingsListOption> optionsByValue = new HashMap<String, SettingsListOption>();
	
	/**
	 * Not read from XML; computed in init from the options' checked flags as parsed.
	 */
	@XStreamOmitField
	protected List<String> defaultSelectedValues;

	@Override
	public void display(ViewGroup view) {
		View innerView = getDefaultItemView(view.getContext());
		
		((ImageView)innerView.findViewById(android.R.id.icon2)).setImageResource(android.R.drawable.ic_menu_more);
		((ImageView)innerView.findViewById(android.R.id.icon2)).setVisibility(View.VISIBLE);
		innerView.setOnClickListener(this);
		view.addView(innerView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	public void onClick(View v) {
		onUserAction(v);
		new OptionsListDialog(v.getContext()).show();
	}
	
	private class OptionsListDialog extends Dialog implements OnClickListener {
		protected List<View> items;

		/**
		 * Unchecks every row's radio before checking the tapped one, so at most one stays checked;
		 * the hook always gets true.
		 */
		private View.OnClickListener onSCItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for(View view : items) 
					((RadioButton)view.findViewById(R.id.lwpSettings_radio)).setChecked(false);
				
				((RadioButton)v.findViewById(R.id.lwpSettings_radio)).setChecked(true);
				onItemClick(((SettingsListOption)v.getTag()).getValue(), true);
			}
		};
		
		/**
		 * Toggles the tapped row's checkbox and passes its new state to the hook.
		 */
		private View.OnClickListener onMCItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = ((CheckBox)v.findViewById(R.id.lwpSettings_checkbox));
				cb.setChecked(!cb.isChecked());
				onItemClick(((SettingsListOption)v.getTag()).getValue(), cb.isChecked());
			}
		};
		
		public OptionsListDialog(Context context) {
			super(context);
			items = new ArrayList<View>();
			init(context);
		}
		
		protected void init(Context context) {		
			setContentView(R.layout.ulwp_settings_list_dlg);
			setTitle(getCurrentTitle());
			
			findViewById(android.R.id.button1).setOnClickListener(this);
			
			ViewGroup optslayout = (ViewGroup)findViewById(R.id.lwpSettings_listLayout);
			if(getOptions() != null) {
				for(SettingsListOption option : getOptions()) {
					// Gives the option the manager before its row is built with
					// getViewWithAppliedDefaults.
					option.init(getManager());
					View view = option.getViewWithAppliedDefaults(optslayout, R.layout.ulwp_settings_list_option);
					view.setTag(option);
					items.add(view);
					// Widget state starts from option.isChecked(), the saved or last confirmed
					// selection, not from earlier unconfirmed clicks.
					if(getType() == EListType.SINGLE) {
						view.setOnClickListener(onSCItemClickListener);
						view.findViewById(R.id.lwpSettings_checkbox).setVisibility(View.GONE);
						((RadioButton)view.findViewById(R.id.lwpSettings_radio)).setChecked(option.isChecked());
					} else {
						view.setOnClickListener(onMCItemClickListener);
						view.findViewById(R.id.lwpSettings_radio).setVisibility(View.GONE);
						((CheckBox)view.findViewById(R.id.lwpSettings_checkbox)).setChecked(option.isChecked());
					}
					optslayout.addView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		}
		
		/**
		 * Reads only the widget that matches the list type, since the other one is hidden and
		 * never updated.
		 */
		protected void updateOptions() {
			for(View view : items) {
				SettingsListOption option = (SettingsListOption)view.getTag();
				option.setChecked(getType() == EListType.MULTIPLE ?
					((CheckBox)view.findViewById(R.id.lwpSettings_checkbox)).isChecked() :
					((RadioButton)view.findViewById(R.id.lwpSettings_radio)).isChecked());
			}
		}
				
		@Override
		public void onClick(View v) {
			// updateOptions must come before saveValues, because saveValues reads the options'
			// checked flags, not the widgets.
			if(v.getId() == android.R.id.button1) {
				updateOptions();
				saveValues();
				dismiss();
				onDialogOkClick();
			}
		}
	}
	
	@Override
	public void init(SettingsManager manager) {
		super.init(manager);
		
		// Has to run before the loop below clears every option, or the XML defaults would be lost.
		defaultSelectedValues = getSelectedValues();
		for(SettingsListOption option : getOptions()) {
			optionsByValue.put(option.getValue(), option);
			option.setChecked(false);
		}
		// getSavedValues falls back to the XML defaults when nothing is stored.
		applySelectedValues(getSavedValues());
	}

	/**
	 * Clears all options first, so a value absent from the array ends unchecked; with options a, b
	 * and c and values {"c", "x"}, only c ends checked.
	 */
	protected void applySelectedValues(String[] values) {
		for(SettingsListOption option : optionsByValue.values())
			option.setChecked(false);
		
		// A saved value that no option has any more, say after an update, is passed over.
		for(String value : values) 
			if(optionsByValue.containsKey(value)) optionsByValue.get(value).setChecked(true);
	}
	
	protected String[] getSavedValues() {
		// The defaults are converted to an array because the manager's fallback takes a String[].
		return getManager().getValueStrings(getKey(), defaultSelectedValues.toArray(new String[defaultSelectedValues.size()]));
	}
	
	public List<String> getSelectedValues() {
		List<String> list = new ArrayList<String>();
		// Values come out in option order, not click order, so the saved array is stable.
		for(SettingsListOption opt : getOptions()) {
			if(opt.isChecked()) list.add(opt.getValue());
		}
		return list;
	}
	
	protected void onItemClick(String value, boolean newState) {}
	protected void onDialogOkClick() {}
	
	@Override
	public void onExternalUpdate() {
		applySelectedValues(getSavedValues());
	}
	
	@Override
	public void restoreDefaultValue() {
		// Checks the XML defaults and stores them at once, like any confirmed change.
		applySelectedValues(defaultSelectedValues.toArray(new String[defaultSelectedValues.size()]));
		saveValues();
	}
	
	protected void saveValues() {
		List<String> checkedItems = getSelectedValues();
		getManager().setValue(getKey(), checkedItems.toArray(new String[checkedItems.size()]), false);
		onChange();
	}

	@Override
	public String getDefaultValue() {
		// Encoded with StringArrayConverter, e.g. defaults ["a", "b"] give "a&b&".
		return StringArrayConverter.toString(defaultSelectedValues);
	}
}
