/*
 * Checks that a Message survives serialize and then deserialize for every data type, including
 * text holding ';' and '&', empty items and empty arrays. It also checks that text with no data
 * field, or with an unknown type name, throws. Each case goes through wire, which compares the ids
 * and type itself and returns the copy so the test can compare the data.
 */
package com.melvevel.unity.eventsproxy;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Map;

public class MessageTest {
    /**
     * Round-trips through the wire text and returns the copy, so each caller can check the payload
     * with the getter for its own type.
     */
    private static Message wire(Message message) {
        Message back = Message.deserialize(message.serialize());
        assertEquals(message.getHandlerId(), back.getHandlerId());
        assertEquals(message.getMessageId(), back.getMessageId());
        assertEquals(message.getDataType(), back.getDataType());
        return back;
    }

    @Test
    public void everyDataTypeComesBackThroughTheWireText() {
        Message message = new Message("beach", "tide");
        message.setData("high; then low");
        assertEquals("high; then low", wire(message).getData());
        String[] items = {"sea shell", "sun & moon", "a;b"};
        message.setData(items);
        assertArrayEquals(items, wire(message).getDataStrings());
        message.setData(42);
        assertEquals(42, wire(message).getDataInt());
        message.setData(1L << 40);
        assertEquals(1L << 40, wire(message).getDataLong());
        message.setData(2.5f);
        assertEquals(2.5f, wire(message).getDataFloat(), 0f);
        message.setData(true);
        assertTrue(wire(message).getDataBoolean());
        // A flat array is read as key, value pairs, so this gives a two-entry map whose values
        // carry both separators.
        message.setDataParameters(new String[] {"key", "a&b", "value", "c;d"});
        assertEquals(Map.of("key", "a&b", "value", "c;d"), wire(message).getDataParameters());
        message.setDataParameters(Map.of("X.0", "1.5", "Action", "0"));
        assertEquals(Map.of("X.0", "1.5", "Action", "0"), wire(message).getDataParameters());
    }

    @Test
    public void emptyItemsComeBackInTheirPlaces() {
        Message message = new Message("ulwp.settings", "onSettingChange");
        message.setDataParameters(new String[] {"key", "message", "value", ""});
        assertEquals(Map.of("key", "message", "value", ""), wire(message).getDataParameters());
        String[] items = {"", "shell", "", ""};
        message.setData(items);
        assertArrayEquals(items, wire(message).getDataStrings());
        message.setData(new String[0]);
        assertArrayEquals(new String[0], wire(message).getDataStrings());
    }

    @Test
    public void malformedTextThrows() {
        // Three fields with no data field after the type name is expected to throw
        // ArrayIndexOutOfBoundsException rather than read as empty data.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Message.deserialize("beach;tide;STRING"));
        assertThrows(IllegalArgumentException.class, () -> Message.deserialize("beach;tide;DOUBLE;1"));
    }
}
