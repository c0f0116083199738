/*
 * Text setting drawn as a row that opens an input dialog. init substitutes an empty default when
 * the "value" attribute is missing and loads the saved string. display adds a row with an edit
 * icon, and a tap on it opens the dialog built by getDialog with a fresh EditText seeded from the
 * current value. OK passes the typed text to validate, which subclasses override to throw with a
 * message. On success the value is stored, saved through the manager and onChange runs; on failure
 * the message is shown as a toast and the dialog stays open.
 */
package com.melvevel.ulwp.settings.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("EditText")
public class SettingsEditText extends SettingsBaseItem {
	@XStreamAsAttribute
	@XStreamAlias("value")
	protected String defaultValue;
	
	@XStreamOmitField
	protected View editText;
	
	protected String value;
	
	@XStreamOmitField
	protected Context context;
	
	@XStreamAsAttribute
	@XStreamAlias("multiline")
	protected boolean multiline = false;
	
	public EditText getEditText() {
		return (EditText)editText;
	}
	
	public void display(ViewGroup view) {
		// The default item view already carries the title, description and icon from the base
		// class; only the edit marker is added here.
		ViewGroup innerView =  getDefaultItemView(view.getContext());

		((ImageView)innerView.findViewById(android.R.id.icon2)).setImageResource(android.R.drawable.ic_menu_edit);
		((ImageView)innerView.findViewById(android.R.id.icon2)).setVisibility(View.VISIBLE);
		view.addView(innerView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// The display-time context is kept so that the click listener can build the dialog later.
		context = view.getContext();
		innerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onUserAction(v);
				getDialog(context).show();
			}
		});		
	}

	public void init(SettingsManager manager) {
		super.init(manager);
		// A missing attribute becomes "", so both the stored fallback and restoreDefaultValue use
		// an empty string instead of null.
		defaultValue = defaultValue != null ? defaultValue : "";
		setValue(getManager().getValue(getKey(), defaultValue));
	}
	
	public AlertDialog getDialog(Context context) {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle(getCurrentTitle());
		
		editText = new EditText(context);
		getEditText().setText(getValue());
		configureEditText(getEditText());
		adb.setView(editText);

		// Any exception from validate counts as a failure; nothing is stored until validation
		// passes.
		final AlertDialog.OnClickListener onOk = new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					validate(getEditText().getText().toString());
					setValue(getEditText().getText().toString());
					saveValue();
					dialog.dismiss();
				} catch (Exception e) {
					displayValidationError(editText.getContext(), e.getMessage());
				}
			}
		};
		adb.setPositiveButton(context.getString(android.R.string.ok), onOk);
		
		adb.setNegativeButton(context.getString(android.R.string.cancel), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		final AlertDialog dialog = adb.create();
		// OK runs onOk without the dialog's own dismiss, so text that fails validation stays open.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onOk.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
					}
				});
			}
		});
		return dialog;
	}
	
	public void configureEditText(EditText editText) {
		// setSingleLine(!multiline) then sets the final mode, so the default multiline=false gives
		// a single-line field.
		editText.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
		editText.setSingleLine(!multiline);
	}
	
	public void displayValidationError(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * A no-op here, so any text is accepted; subclasses throw an Exception whose message becomes
	 * the toast.
	 */
	public void validate(String value) throws Exception {}
	
	protected void setValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * Used by onExternalUpdate to reload after storage changes elsewhere; no view needs updating
	 * because getDialog reads the value each time it opens.
	 */
	protected String getSavedValue() {
		return getManager().getValue(getKey(), defaultValue);
	}
	
	protected void saveValue() {
		getManager().setValue(getKey(), getValue(), false);
		onChange();
	}

	@Override
	public void onExternalUpdate() {
		setValue(getSavedValue());
	}

	@Override
	public void restoreDefaultValue() {
		setValue(defaultValue);
		saveValue();
	}

	@Override
	public String getDefaultValue() {
		return String.valueOf(defaultValue);
	}
}
