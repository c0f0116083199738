/*
 * Base activity that shows the settings UI built by a subclass-provided SettingsManager and ties
 * an optional ads manager to its lifecycle. onCreate inflates the layout and has the manager add
 * its widgets into it. When ads are on, it starts the ads manager and forwards every settings user
 * action to it. A restore-defaults button asks for confirmation before resetting every item. Ads
 * are off by default; subclasses turn them on by overriding displayAds and createAdsManager.
 */
package com.melvevel.ulwp.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.melvevel.common.ads.ActivityAdsManagerEmpty;
import com.melvevel.common.ads.IActivityAdsManager;
import com.melvevel.ulwp.R;

public abstract class SettingsActivity extends Activity
{
	/**
	 * Only the presence of this extra matters; when present it switches the activity to the plain
	 * platform theme.
	 */
	public static final String INTENT_EXTRA__NON_TRANSPARENT = "non.transparent";
    /**
     * Set in both onCreate and onResume, so it refers to the most recently created or resumed
     * activity.
     */
    protected static SettingsActivity instance;
	protected IActivityAdsManager adsManager;

    protected abstract SettingsManager getSettingsManager();

    public static SettingsActivity getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;

		if (getIntent().hasExtra(INTENT_EXTRA__NON_TRANSPARENT))
		{
			// setTheme comes before setContentView so the theme applies to the inflated views.
			setTheme(android.R.style.Theme);
		}

        // Content view
        this.setContentView(R.layout.ulwp_settings_activity);

        // Display the GUI from the SettingsManager class
        getSettingsManager().display((LinearLayout) findViewById(R.id.lwpSettings_layout));

        // Ads.
		adsManager = createAdsManager();
		if (displayAds())
		{
			getAdsManager().onCreate(this, false);
			// User action listener
			getSettingsManager().setOnUserActionListener(new SettingsManager.OnUserActionListener()
			{
				@Override
				public void onUserAction(View settingsItemView)
				{
					Log.d("SettingsActivity", " ==> On User Action");
					getAdsManager().onUserAction(SettingsActivity.this);
				}
			});
		}
    }

    public void onClick(View v)
    {
        // Only the restore-defaults button is handled; clicks from any other view do nothing.
        if (v.getId() == R.id.lwpSettings_restoreDefaultSettingsBtn)
        {
            // Create the Dialog to confirm the reset of the values
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsActivity.this);
            alertDialogBuilder.setMessage(getString(R.string.lwps_RestoreDefaultSettings) + "?");

            alertDialogBuilder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Resets every registered item, nested ones included, through the manager.
                    getSettingsManager().restoreDefaults();
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.create().show();
        }
    }

	/**
	 * The default empty manager keeps getAdsManager non-null even with ads off.
	 */
	protected IActivityAdsManager createAdsManager()
	{
		return new ActivityAdsManagerEmpty();
	}

	protected IActivityAdsManager getAdsManager()
	{
		return adsManager;
	}

	protected boolean displayAds()
	{
		return false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (displayAds())
		{
			getAdsManager().onDestroy(this);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
        instance = this;
		if (displayAds()) getAdsManager().onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (displayAds()) getAdsManager().onPause(this);
	}

}
