/*
 * Tests how EventsProxy routes incoming message strings. The first field of a message names a
 * handler id. Listeners registered for that id run first, global ones after, and a reply through
 * the given sender goes out under the same id. The listeners are static state, so the test
 * unregisters everything it registers.
 */
package com.melvevel.unity.eventsproxy;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventsProxyTest {
    @Test
    public void handlerListenersRunBeforeGlobalOnesAndReplyOnTheirHandlerId() {
        List<String> calls = new ArrayList<>();
        EventsProxy.OnEventReceiveListener global = (message, sender) -> {
            calls.add("global");
            assertSame(EventsProxy.getEventsSender("beach"), sender);
        };
        EventsProxy.OnEventReceiveListener handler = (message, sender) -> {
            calls.add("handler " + message.getData());
            sender.send("pong", 7);
        };
        EventsProxy.registerListener(global);
        EventsProxy.registerListener("beach", handler);
        // Registering the same listener twice makes it run twice. Later, one unregister removes
        // only one of the two.
        EventsProxy.registerListener("beach", handler);

        EventsProxy.receive("beach;ping;STRING;x");
        assertEquals(List.of("handler x", "handler x", "global"), calls);
        Message reply = UnityMessages.last();
        // The reply is serialized as id, name, type and data, separated by semicolons.
        assertEquals("beach;pong;INT;7", reply.serialize());

        calls.clear();
        EventsProxy.unregisterListener("beach", handler);
        EventsProxy.receive("beach;ping;STRING;y");
        assertEquals(List.of("handler y", "global"), calls);

        calls.clear();
        EventsProxy.registerListener("beach", handler);
        // Removes every handler of the id, while the global listener still runs.
        EventsProxy.unregisterListeners("beach");
        EventsProxy.receive("beach;ping;STRING;z");
        assertEquals(List.of("global"), calls);

        calls.clear();
        EventsProxy.unregisterListener(global);
        EventsProxy.receive("beach;ping;STRING;w");
        assertEquals(List.of(), calls);
        // Each id has its own sender.
        assertNotSame(EventsProxy.getEventsSender("beach"), EventsProxy.getEventsSender("sea"));
    }
}
