/*
 * Boolean setting drawn as a row with a checkbox. init loads the saved state from the manager
 * under getKey(), defaulting to the "checked" attribute, which is true when absent. display builds
 * the row and mirrors currentState into the box. A tap on the row flips the state, updates the
 * box, writes the state through the manager and calls onChange. onExternalUpdate and
 * restoreDefaultValue reuse the same updateState path.
 */
package com.melvevel.ulwp.settings.items;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.settings.ImagePreviewUtils;
import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("CheckBox")
public class SettingsCheckBox extends SettingsBaseItem implements OnClickListener {
	@XStreamAsAttribute
	@XStreamAlias("checked")
	protected boolean defaultState = true;
	
	protected boolean currentState;
	
	@XStreamOmitField
	protected View checkBox;

	protected CheckBox getCheckBox() {
		return (CheckBox)checkBox;
	}
	
	public void display(ViewGroup view) {
		View cbView = getView(view, R.layout.ulwp_settings_checkbox);
		((TextView)cbView.findViewById(android.R.id.text1)).setText(getCurrentTitle());
		
		TextView descr = (TextView)cbView.findViewById(android.R.id.text2);
		if(getCurrentDescription() != null) descr.setText(getCurrentDescription());
		else descr.setVisibility(View.GONE);
		ImageView icon = (ImageView)cbView.findViewById(android.R.id.icon);
		
		if(getIcon() == null) icon.setVisibility(View.GONE);
		else icon.setImageBitmap(ImagePreviewUtils.getAssetsIcon(view.getContext(), getIcon()));
		
		checkBox = cbView.findViewById(android.R.id.checkbox);
		getCheckBox().setChecked(currentState);
		cbView.setOnClickListener(this);
		// Taps must reach only the row's listener; a clickable box would toggle itself without the
		// state being saved.
		checkBox.setClickable(false);

		view.addView(cbView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void init(SettingsManager manager) {
		super.init(manager);
		setCurrentState(getSavedState());
	}
	
	protected boolean getSavedState() {
		return getManager().getValueBool(getKey(), defaultState);
	}
	
	protected void saveState() {
		getManager().setValue(getKey(), getCurrentState(), false);
		onChange();
	}
	
	@Override
	public void onClick(View v) {
		onUserAction(v);
		// The box always shows currentState because updateView keeps them in step, so negating it
		// gives the new state.
		updateState(!getCheckBox().isChecked());
		saveState();
	}

	protected void updateState(boolean state) {
		setCurrentState(state);
		updateView();
	}
	
	protected boolean getCurrentState() {
		return currentState;
	}

	protected void setCurrentState(boolean currentState) {
		this.currentState = currentState;
	}

	/**
	 * checkBox stays null until display runs, so an update before then changes only currentState.
	 */
	protected void updateView() {
		if (checkBox != null) getCheckBox().setChecked(currentState);
	}

	@Override
	public String getDefaultValue() {
		// Default as text, e.g. "true" when the XML gives no checked attribute.
		return String.valueOf(defaultState);
	}

	@Override
	public void onExternalUpdate() {
		updateState(getSavedState());
	}

	@Override
	public void restoreDefaultValue() {
		updateState(defaultState);
		saveState();
	}
}
