/*
 * Robolectric tests of the settings screen built from the shipped settings file, driven as a user
 * would drive it. They click rows, move bars with key presses and press dialog buttons, then read
 * what reached SharedPreferences through Screens.stored. Row positions come from the Screens
 * constants. Some tests build a second SettingsManager on the same preferences to see what a newly
 * opened screen shows. The default locale is captured for each test instance and restored after
 * each test, because some tests change it.
 */
package com.melvevel.ulwp.settings;

import static com.melvevel.ulwp.settings.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvevel.common.ads.ActivityAdsManagerEmpty;
import com.melvevel.lwpsengine.ads.GPSAdsManager;
import com.melvevel.ulwp.R;
import com.melvevel.ulwp.ULWP;
import com.melvevel.ulwp.ULWPSettingsActivity;
import com.melvevel.ulwp.colorpicker.SimpleColorPickerDialog;
import com.melvevel.ulwp.settings.items.SettingsEditText;
import com.melvevel.unity.ads.UnityActivityAdsManager;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Captured when the instance is created, before the test can change it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> titles(ViewGroup rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) titles.add(text(rows.getChildAt(i), android.R.id.text1));
        return titles;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work posted by the click before the test checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressKey(SeekBar bar, int keyCode) {
        // Only a key-down is sent; it moves the bar one step as a user change.
        bar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void showsEveryWidgetWithResourceAndLocalizedTitles() throws Exception {
        // In French only the Animals row has its own title, Animaux; the other rows keep their
        // default text. Rows without a summary hide text2.
        Locale.setDefault(Locale.FRENCH);
        ULWPSettingsActivity screen = open();
        ViewGroup category = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.lwpSettings_layout)).getChildAt(0);
        assertEquals("Beach", text(category, android.R.id.title));
        ViewGroup rows = rows(screen);
        assertEquals(List.of("Sound", "Stars", "Message", "Sky", "Animaux", "Moon"), titles(rows));
        assertEquals("Waves and wind", text(rows.getChildAt(SOUND), android.R.id.text2));
        assertEquals("On the sand", text(rows.getChildAt(ANIMALS), android.R.id.text2));
        assertEquals(View.GONE, rows.getChildAt(STARS).findViewById(android.R.id.text2).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(MOON).findViewById(android.R.id.text2).getVisibility());

        // German has no Animals title of its own, so a newly displayed screen shows the default
        // Animals.
        Locale.setDefault(Locale.GERMAN);
        assertEquals("Animals", titles(displayAnew(null)).get(ANIMALS));
    }

    @Test
    public void checkBoxRowTogglesAndStores() {
        View row = rows(open()).getChildAt(SOUND);
        CheckBox box = row.findViewById(android.R.id.checkbox);
        // The box starts checked from the default "true". Each click on the row, not the box,
        // flips it and stores "true" or "false" at once.
        assertTrue(box.isChecked());
        row.performClick();
        assertFalse(box.isChecked());
        assertEquals("false", stored("sound"));
        row.performClick();
        assertTrue(box.isChecked());
        assertEquals("true", stored("sound"));
    }

    @Test
    public void seekbarStoresMinPlusProgressAndShowsTheStoredValue() throws Exception {
        SeekBar bar = rows(open()).getChildAt(STARS).findViewById(R.id.lwpSettings_seekbar);
        // The default 50 shows as progress 40, so the bar's minimum is 10. Nothing is stored until
        // the user moves the bar. The value stored is 10 plus the progress, so progress 41 stores
        // "51".
        assertEquals(50 - 10, bar.getProgress());
        assertNull(stored("stars"));
        pressKey(bar, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(bar.getProgress() > 40);
        assertEquals(String.valueOf(10 + bar.getProgress()), stored("stars"));

        // A new screen reads the stored value and shows the same progress.
        SeekBar anew = displayAnew(null).getChildAt(STARS).findViewById(R.id.lwpSettings_seekbar);
        assertEquals(bar.getProgress(), anew.getProgress());
    }

    @Test
    public void editTextDialogStoresOnOk() {
        rows(open()).getChildAt(MESSAGE).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the EditText, filled in with the default "Aloha".
        EditText edit = (EditText) shadowOf(dialog).getView();
        assertEquals("Aloha", edit.getText().toString());
        edit.setText("Mahalo");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Mahalo", stored("message"));
    }

    /**
     * It carries the EditText alias, so displayAnew, given this class, builds it for the Message
     * row in place of the shipped edit text. Its validate turns down empty text.
     */
    @XStreamAlias("EditText")
    public static class NonEmptyEditText extends SettingsEditText {
        @Override
        public void validate(String value) throws Exception {
            if (value.isEmpty()) throw new Exception("Write something");
        }
    }

    @Test
    public void rejectedEditTextToastsAndStoresNothing() throws Exception {
        displayAnew(new Class<?>[] {NonEmptyEditText.class}).getChildAt(MESSAGE).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("");
        // The validation message appears as a toast, and nothing is written.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Write something", ShadowToast.getTextOfLatestToast());
        assertNull(stored("message"));
    }

    @Test
    public void singleChoiceListStoresOnOkOnly() {
        ViewGroup rows = rows(open());
        // Option 2 is ticked and OK is pressed, which stores its value "storm&".
        openList(rows, SKY).getChildAt(2).performClick();
        pressOk(ShadowDialog.getLatestDialog());
        assertEquals("storm&", stored("sky"));

        // Option 1 is tapped and the dialog is dismissed without OK. This stores nothing, and on
        // reopening the stored option 2 is checked, not the one last tapped.
        ViewGroup options = openList(rows, SKY);
        options.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("storm&", stored("sky"));
        options = openList(rows, SKY);
        assertTrue(((RadioButton) options.getChildAt(2).findViewById(R.id.lwpSettings_radio)).isChecked());
        assertFalse(((RadioButton) options.getChildAt(1).findViewById(R.id.lwpSettings_radio)).isChecked());
    }

    @Test
    public void multipleChoiceListStoresTickedValuesAndNone() throws Exception {
        ViewGroup rows = rows(open());
        ViewGroup options = openList(rows, ANIMALS);
        // Option 0 is ticked by default, so this click unticks it. Option 1 gets ticked, and
        // option 2 is ticked and then unticked again. That leaves only "birds&".
        options.getChildAt(0).performClick();
        options.getChildAt(1).performClick();
        options.getChildAt(2).performClick();
        options.getChildAt(2).performClick();
        pressOk(ShadowDialog.getLatestDialog());
        assertEquals("birds&", stored("animals"));

        // Unticking the only ticked option stores an empty string. A new screen then shows every
        // box unticked.
        openList(rows, ANIMALS).getChildAt(1).performClick();
        pressOk(ShadowDialog.getLatestDialog());
        assertEquals("", stored("animals"));
        options = openList(displayAnew(null), ANIMALS);
        for (int i = 0; i < options.getChildCount(); i++) {
            assertFalse(((CheckBox) options.getChildAt(i).findViewById(R.id.lwpSettings_checkbox)).isChecked());
        }
    }

    @Test
    public void listPassesOverSavedValuesThatNoOptionHas() throws Exception {
        // Here setValue takes no third argument. "whales" matches no option and is passed over,
        // while "birds" still ticks option 1.
        ULWP.getSettingsManager().setValue("animals", new String[] {"whales", "birds"});
        ViewGroup options = openList(displayAnew(null), ANIMALS);
        assertFalse(((CheckBox) options.getChildAt(0).findViewById(R.id.lwpSettings_checkbox)).isChecked());
        assertTrue(((CheckBox) options.getChildAt(1).findViewById(R.id.lwpSettings_checkbox)).isChecked());
    }

    @Test
    public void colorPickStoresTheColorAndPaintsTheSwatch() {
        View row = rows(open()).getChildAt(MOON);
        row.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof SimpleColorPickerDialog);
        // The picker's content holds the layout of the three bars. Idling first lets layout run,
        // so the bars' widths are real.
        ViewGroup bars = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        SeekBar red = (SeekBar) bars.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++) assertTrue(bars.getChildAt(i).getWidth() > 200); // of the 320 px screen
        // The default colour FFE082 has red at 0xFF, and the left key lowers it. Green and blue
        // stay at 0xE0 and 0x82. The colour is stored as its int in decimal text, and the swatch
        // in icon2 is painted the same.
        pressKey(red, KeyEvent.KEYCODE_DPAD_LEFT);
        int picked = Color.rgb(red.getProgress(), 0xE0, 0x82);
        assertTrue(red.getProgress() < 0xFF);
        assertEquals(String.valueOf(picked), stored("moon"));
        assertEquals(picked, ((ColorDrawable) row.findViewById(android.R.id.icon2).getBackground()).getColor());
    }

    @Test
    public void restoreDefaultsAsksAndYesRestoresEveryWidget() {
        ULWPSettingsActivity screen = open();
        ViewGroup rows = rows(screen);
        rows.getChildAt(SOUND).performClick();
        SeekBar bar = rows.getChildAt(STARS).findViewById(R.id.lwpSettings_seekbar);
        pressKey(bar, KeyEvent.KEYCODE_DPAD_RIGHT);
        View restore = screen.findViewById(R.id.lwpSettings_restoreDefaultSettingsBtn);

        restore.performClick();
        // Pressing No keeps the changed sound value.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("false", stored("sound"));

        restore.performClick();
        // Pressing Yes writes every default from DEFAULTS into the preferences and also resets the
        // widgets on screen: the box is checked again and the bar is back at 40.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        for (String key : DEFAULTS.keySet()) assertEquals(DEFAULTS.get(key), stored(key));
        assertTrue(((CheckBox) rows.getChildAt(SOUND).findViewById(android.R.id.checkbox)).isChecked());
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void settingsAdsStartWithTheScreenAndShowOnAUserAction() {
        ULWPSettingsActivity screen = open();
        GPSAdsManager ads = (GPSAdsManager) screen.getAdsManager();
        // The screen's GPSAdsManager has its interstitial loaded once the screen is set up. A row
        // click counts as a user action and records a show time.
        assertEquals(UnityActivityAdsManager.EInterstitialAdState.LOADED, ads.getInterstitialAdState());
        rows(screen).getChildAt(SOUND).performClick();
        assertNotEquals(0, ads.getInterstitialAdShowTime());
    }

    /**
     * Overrides only the settings manager getter, so the base class's own choices for ads are what
     * get tested.
     */
    public static class PlainSettingsActivity extends SettingsActivity {
        @Override
        protected SettingsManager getSettingsManager() {
            return ULWP.getSettingsManager();
        }
    }

    @Test
    public void ownDefaultsCallNoAdsManager() {
        SettingsActivity screen = Robolectric.buildActivity(PlainSettingsActivity.class).setup().get();
        // Without createAdsManager overridden, the screen gets the empty manager, and the settings
        // manager is given no user-action listener.
        assertTrue(screen.getAdsManager() instanceof ActivityAdsManagerEmpty);
        assertNull(ULWP.getSettingsManager().getOnUserActionListener());
    }

    @Test
    public void nonTransparentExtraSwitchesTheTheme() {
        // With no extra the theme is translucent. The non-transparent extra switches it to the
        // plain Theme.
        assertEquals(android.R.style.Theme_Translucent, open().getThemeResId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ULWPSettingsActivity.class)
                .putExtra(SettingsActivity.INTENT_EXTRA__NON_TRANSPARENT, true);
        assertEquals(android.R.style.Theme,
                Robolectric.buildActivity(ULWPSettingsActivity.class, intent).setup().get().getThemeResId());
    }
}
