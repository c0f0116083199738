/*
 * A dialog of three seek bars, one each for red, green and blue, whose starting positions come
 * from the given colour's channels. The dialog listens to all three bars itself. Each change the
 * user makes builds an opaque colour from the three current positions and hands it to the
 * listener, so the alpha of the starting colour is dropped.
 */
package com.melvevel.ulwp.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Red, green and blue bars (0-255); every move by the user reports the new opaque colour at once.
 */
public class SimpleColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener
{
	public interface OnColorChangedListener
	{
		void onColorChanged(int color);
	}

	/**
	 * Matches the order of channels: bar 0 is red, 1 green, 2 blue.
	 */
	private static final int[] CHANNEL_COLORS = {Color.RED, Color.GREEN, Color.BLUE};

	private OnColorChangedListener listener;
	private SeekBar[] channels = new SeekBar[3];

	public SimpleColorPickerDialog(Context context, OnColorChangedListener listener, int color)
	{
		super(context);
		this.listener = listener;
		// Same order as channels; 0xFFE082, for example, gives 255, 224 and 130.
		int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < channels.length; i++)
		{
			channels[i] = new SeekBar(context);
			channels[i].setMax(255);
			channels[i].setProgress(values[i]);
			channels[i].setProgressTintList(ColorStateList.valueOf(CHANNEL_COLORS[i]));
			channels[i].setOnSeekBarChangeListener(this);
			layout.addView(channels[i]);
		}
		setContentView(layout);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// The bars' starting positions are set before the listener is attached, and only user
		// moves are reported.
		if (fromUser)
		{
			// All three bars are read, not just the moved one, so the colour always holds the
			// latest value of each channel.
			listener.onColorChanged(Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress()));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
