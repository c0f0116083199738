/*
 * Shows one integer setting as a labelled seek bar and keeps it in step with the value stored by
 * the settings manager. init loads the stored value, or the default, into value. display inflates
 * the row and maps value onto the zero-based bar, and user drags come back through
 * onProgressChanged, which stores them. onExternalUpdate and restoreDefaultValue push a stored
 * value back onto the bar once it exists. init must run before display, because display positions
 * the bar from value.
 */
package com.melvevel.ulwp.settings.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.settings.ImagePreviewUtils;
import com.melvevel.ulwp.settings.SettingsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("Seekbar")
public class SettingsSeekbar extends SettingsBaseItem implements SeekBar.OnSeekBarChangeListener {
    @XStreamAsAttribute protected int min = 1;
    @XStreamAsAttribute protected int max = 50;
    /**
     * Read and written as the XML attribute value; it is the fallback when nothing is stored under
     * the key, and it is what restoreDefaultValue writes back.
     */
    @XStreamAlias("value")
    @XStreamAsAttribute protected int defaultValue;

    /**
     * Current position in the min..max range, not the bar's zero-based progress.
     */
    protected int value;

    @XStreamOmitField protected SeekBar seekbar;
    @XStreamOmitField protected View seekbarDescription;


    protected SeekBar getSeekBar() {
        return this.seekbar;
    }

    protected TextView getSeekBarDescription() {
        return (TextView) seekbarDescription;
    }

    @Override
    public void display(ViewGroup view) {
        View layout = getView(view, R.layout.ulwp_settings_seekbar);

        final TextView title = (TextView) layout.findViewById(android.R.id.text1);
        title.setText(getCurrentTitle());

        final TextView descr = (TextView) layout.findViewById(android.R.id.text2);
        if(getCurrentDescription()!=null) {
            descr.setText(getCurrentDescription());
        } else {
            descr.setVisibility(View.GONE);
        }

        ImageView icon = (ImageView) layout.findViewById(android.R.id.icon);
        if(getIcon()==null){
            icon.setVisibility(View.GONE);
        } else{
            icon.setImageBitmap(ImagePreviewUtils.getAssetsIcon(view.getContext(), getIcon()));
        }

        this.seekbarDescription = layout.findViewById(android.R.id.hint);

        this.seekbar = (SeekBar) layout.findViewById(R.id.lwpSettings_seekbar);
        // The seekbar is zero-based, so the range is shifted by min
        getSeekBar().setMax(this.max-this.min);
        // E.g. with min 1, max 50 and value 10, the bar gets max 49 and progress 9.
        getSeekBar().setProgress(this.value-this.min);
        updateSeekbarDescription(this.value);
        getSeekBar().setEnabled(true);
        getSeekBar().setOnSeekBarChangeListener(this);

        view.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Empty here. It is called with the current value from display, from each progress change and
     * from updateView, so an override can show that value, for instance through
     * setSeekBarDescription.
     */
    public void updateSeekbarDescription(int value) {
    }

    @Override
    public void init(SettingsManager manager) {
        super.init(manager);
        setValue(getSavedValue());
    }

    protected int getValue() {
        return value;
    }

    protected void setValue(int value) {
        this.value = value;
    }

    protected int getMin() {
        return min;
    }

    protected void setMin(int min) {
        this.min = min;
    }

    protected int getMax() {
        return max;
    }

    protected void setMax(int max) {
        this.max = max;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps back from progress: progress 9 with min 1 gives 10. Only user drags are stored;
        // progress set from code, as in updateView, updates only value and the hint.
        setValue(min + progress);
        if(fromUser) {
            saveValue();
        }
        updateSeekbarDescription(getValue());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs once per drag when the finger lifts, unlike saveValue, which runs on every step of
        // the drag.
        onUserAction(seekBar);
    }

    /**
     * Makes the hint row visible, so it only works after display has found that view.
     */
    public void setSeekBarDescription(String text) {
        getSeekBarDescription().setVisibility(View.VISIBLE);
        getSeekBarDescription().setText(text);
    }

    protected void saveValue() {
        getManager().setValue(getKey(), getValue(), false);
        onChange();
    }

    protected int getSavedValue() {
        return getManager().getValueInt(getKey(), this.defaultValue);
    }

    /**
     * Does nothing until display has created the bar. If the progress changes, setProgress calls
     * onProgressChanged with fromUser false, which updates value without storing it again.
     */
    protected void updateView() {
        if(this.seekbar!=null) {
            this.seekbar.setProgress(getSavedValue() - getMin());
            updateSeekbarDescription(getValue());
        }
    }

    @Override
    public void onExternalUpdate() {
        setValue(getSavedValue());
        updateView();
    }

    @Override
    public void restoreDefaultValue() {
        // Order matters: set value first, then store it (which also calls onChange), then move the
        // bar.
        setValue(this.defaultValue);
        saveValue();
        updateView();
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(this.defaultValue);
    }
}
