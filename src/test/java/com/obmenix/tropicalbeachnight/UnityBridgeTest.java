/*
 * Checks what reaches Unity through EventsProxy: a saved setting change, the answers to a request
 * listing all settings, a touch on the wallpaper engine, and the delay before the wallpaper
 * service finishes creating. Each test reads sent messages back with UnityMessages and looks at
 * the last one or at those added after a counted point.
 */
package com.obmenix.tropicalbeachnight;

import static com.melvevel.ulwp.settings.Screens.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.melvevel.unity.eventsproxy.EventsProxy;
import com.melvevel.unity.eventsproxy.Message;
import com.melvevel.unity.eventsproxy.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    @Test
    public void aSavedChangeGoesToUnity() {
        // The click is expected to save sound as "false", which reaches Unity as a PARAMETERS
        // message with key and value entries.
        rows(open()).getChildAt(SOUND).performClick();
        Message sent = UnityMessages.last();
        assertEquals("ulwp.settings", sent.getHandlerId());
        assertEquals("onSettingChange", sent.getMessageId());
        assertEquals(Message.EDataType.PARAMETERS, sent.getDataType());
        assertEquals(Map.of("key", "sound", "value", "false"), sent.getDataParameters());
    }

    @Test
    public void listSettingsIsAnsweredWithEverySetting() {
        rows(open()).getChildAt(SOUND).performClick();
        // Counting first leaves out the change message from the click, so only the answers to the
        // list request are checked.
        int before = UnityMessages.sent().size();
        // The message id is mixed case and the data empty; one onSettingChange answer is expected
        // per default setting, with sound showing the saved change.
        EventsProxy.receive("ulwp.settings;LISTsettings;STRING;");
        List<Message> sent = UnityMessages.sent();
        List<Message> answers = sent.subList(before, sent.size());
        Map<String, String> settings = new HashMap<>();
        for (Message answer : answers) {
            assertEquals("ulwp.settings;onSettingChange", answer.getHandlerId() + ";" + answer.getMessageId());
            settings.put(answer.getDataParameters().get("key"), answer.getDataParameters().get("value"));
        }
        assertEquals(DEFAULTS.size(), answers.size());
        Map<String, String> expected = new HashMap<>(DEFAULTS);
        expected.put("sound", "false");
        assertEquals(expected, settings);

        // A different message id adds no messages, so the count stays at before plus one answer
        // per setting.
        EventsProxy.receive("ulwp.settings;listAll;STRING;");
        assertEquals(before + DEFAULTS.size(), UnityMessages.sent().size());
    }

    @Test
    public void touchesGoToUnityWithEveryPointer() {
        // Moving uptime past two minutes keeps service creation from waiting five seconds, as the
        // last test shows.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        WallpaperService.Engine engine = Robolectric.buildService(Wallpaper.class).create().get().onCreateEngine();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pointers[1].id = 1;
        coords[0].x = 10;
        coords[0].y = 20;
        coords[1].x = 30;
        coords[1].y = 40;
        // Action ACTION_MOVE (2), two pointers, device id 3; each pointer's coordinates come back
        // keyed by its index and formatted as floats, as X.0 = 10.0 and Y.1 = 40.0.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 3, 0, 0, 0));

        Message sent = UnityMessages.last();
        assertEquals("WallpaperOnTouchEvent;", sent.getHandlerId() + ";" + sent.getMessageId());
        assertEquals(Map.of("Action", "2", "DeviceId", "3", "PointerCount", "2",
                "X.0", "10.0", "Y.0", "20.0", "X.1", "30.0", "Y.1", "40.0"), sent.getDataParameters());
    }

    @Test
    public void creationWaitsFiveSecondsOnlyUnderTwoMinutesOfUptime() {
        // The test clock starts below two minutes of uptime, so the first creation must block for
        // at least five seconds of real time; after two more minutes it must take less.
        assertTrue(SystemClock.uptimeMillis() < 120000);
        long start = System.nanoTime();
        Robolectric.buildService(Wallpaper.class).create();
        assertTrue(System.nanoTime() - start >= 5_000_000_000L);

        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        start = System.nanoTime();
        Robolectric.buildService(Wallpaper.class).create();
        assertTrue(System.nanoTime() - start < 5_000_000_000L);
    }
}
