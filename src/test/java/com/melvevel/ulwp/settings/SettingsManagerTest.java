/*
 * Tests how the shared settings manager turns stored text into typed values, falling back to the
 * caller's default.
 */
package com.melvevel.ulwp.settings;

import static org.junit.Assert.*;

import com.melvevel.ulwp.ULWP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    @Test
    public void storedTextReadsAsTypedValuesOrTheDefault() {
        SettingsManager manager = ULWP.getSettingsManager();
        // "many" is not a number, so the int read gives the default 7. "yes" reads as false, not
        // as the default. Only a key with nothing stored gives the default true.
        manager.setValue("stars", "many", false);
        manager.setValue("sound", "yes", false);
        assertEquals(7, manager.getValueInt("stars", 7));
        assertFalse(manager.getValueBool("sound", true));
        assertTrue(manager.getValueBool("unset", true));

        String[] values = {"sea shell", "sun & moon"};
        manager.setValue("animals", values, false);
        assertArrayEquals(values, manager.getValueStrings("animals", null));
        // Empty strings at either end survive a round trip, and so does an empty array. An unset
        // key returns the very same default array object.
        String[] blanks = {"", "crabs", ""};
        manager.setValue("animals", blanks, false);
        assertArrayEquals(blanks, manager.getValueStrings("animals", null));
        manager.setValue("animals", new String[0], false);
        assertArrayEquals(new String[0], manager.getValueStrings("animals", values));
        assertSame(values, manager.getValueStrings("unset", values));
    }
}
