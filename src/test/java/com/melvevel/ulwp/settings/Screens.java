package com.melvevel.ulwp.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvevel.ulwp.R;
import com.melvevel.ulwp.ULWPSettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

/**
 * Opens the settings screen on the shipped settings file and finds its rows as a user sees them.
 */
public final class Screens {
    public static final int SOUND = 0, STARS = 1, MESSAGE = 2, SKY = 3, ANIMALS = 4, MOON = 5;

    /** Each key of the shipped settings file with its default value. */
    public static final Map<String, String> DEFAULTS = Map.of("sound", "true", "stars", "50", "message", "Aloha",
            "sky", "clear&", "animals", "crabs&", "moon", String.valueOf(Color.parseColor("#FFE082")));

    public static ULWPSettingsActivity open() {
        return Robolectric.buildActivity(ULWPSettingsActivity.class).setup().get();
    }

    public static ViewGroup rows(Activity screen) {
        return rowsOf(screen.findViewById(R.id.lwpSettings_layout));
    }

    /** The rows of a new SettingsManager on the same preferences, as a screen opened anew. */
    public static ViewGroup displayAnew(Class<?>[] types) throws IOException {
        SettingsManager manager = new SettingsManager(RuntimeEnvironment.getApplication(), types, "ulwp.settings.xml");
        LinearLayout container = new LinearLayout(Robolectric.buildActivity(Activity.class).setup().get());
        manager.display(container);
        return rowsOf(container);
    }

    /** Clicks a List row and gives the option rows of the dialog it opens. */
    public static ViewGroup openList(ViewGroup rows, int row) {
        rows.getChildAt(row).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.lwpSettings_listLayout);
    }

    public static void pressOk(Dialog dialog) {
        dialog.findViewById(android.R.id.button1).performClick();
    }

    public static String stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ulwp_settings", Context.MODE_PRIVATE).getString(key, null);
    }

    private static ViewGroup rowsOf(View container) {
        return ((ViewGroup) container).getChildAt(0).findViewById(android.R.id.content);
    }
}
