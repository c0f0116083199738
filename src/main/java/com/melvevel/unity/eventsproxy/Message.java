/*
 * Holds one message for the event bridge and converts it to and from a single text line of the
 * form handlerId;messageId;TYPE;data. Each typed setData or setDataParameters stores the payload
 * as text and records its type, and the matching getter parses that text back. Arrays and
 * parameter maps are URL-encoded item by item and joined with '&', so items may contain the
 * splitter characters. For example, handler ui, message score and setData(5) serialize to
 * ui;score;INT;5.
 */
package com.melvevel.unity.eventsproxy;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Message {
    public static final String STRING_ENCODING_CHARSET = "UTF-8";
    public static final String MESSAGE_PARAMETERS_SPLITTER = ";";
    public static final String DATA_ITEMS_SPLITTER = "&";

    public static enum EDataType {
        STRING, STRINGS_ARRAY, INT, FLOAT, LONG, BOOL, PARAMETERS;
    }


    public Message(String handlerId) {
        setHandlerId(handlerId);
    }

    public Message(String handlerId, String messageId) {
        setHandlerId(handlerId);
        setMessageId(messageId);
    }

    /**
     * A data setter must run first; with no type set, name() is called on null.
     */
    public String serialize() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getHandlerId()).append(MESSAGE_PARAMETERS_SPLITTER);
        stringBuilder.append(getMessageId()).append(MESSAGE_PARAMETERS_SPLITTER);
        stringBuilder.append(getDataType().name()).append(MESSAGE_PARAMETERS_SPLITTER);
        stringBuilder.append(getData());

        return stringBuilder.toString();
    }

    public static Message deserialize(String msgText) {
        // The limit 4 lets the data part contain ';', but the handler and message ids must not.
        // Text with fewer than four parts, or with an unknown type name, throws.
        String[] values = msgText.split(MESSAGE_PARAMETERS_SPLITTER, 4);
        Message message = new Message(values[0], values[1]);
        message.setDataType(EDataType.valueOf(values[2]));
        message.setDataStringValue(values[3]);
        return message;
    }

    protected void setDataStringValue(String data) {
        this.data = data;
    }

    public void setData(String data) {
        setDataType(EDataType.STRING);
        setDataStringValue(data);
    }

    public String getData() {
        return this.data;
    }

    public void setData(String[] values) {
        setDataType(EDataType.STRINGS_ARRAY);
        // E.g. the items "a b" and "x&y" become a+b&x%26y&, with a splitter after every item.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s: values) {
            try {
                stringBuilder.append(URLEncoder.encode(s, STRING_ENCODING_CHARSET));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An item that can't be encoded, such as null, still keeps its place, as "".
            stringBuilder.append(DATA_ITEMS_SPLITTER);
        }

        setDataStringValue(stringBuilder.toString());
    }

    public String[] getDataStrings() {
        // The limit -1 keeps empty items; the empty piece after the trailing '&' that setData
        // leaves is not an item.
        String[] strings = getData().split(DATA_ITEMS_SPLITTER, -1);
        // E.g. a+b&x%26y& splits into a+b, x%26y and an empty last piece, which is dropped; an
        // empty payload yields an empty array.
        if (strings[strings.length - 1].isEmpty()) strings = Arrays.copyOf(strings, strings.length - 1);
        for (int i=0; i<strings.length; i++) {
            try {
                strings[i] = URLDecoder.decode(strings[i], STRING_ENCODING_CHARSET);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strings;
    }

    public void setDataParameters(String[] values) {
        // The type must be set after setData, which sets STRINGS_ARRAY.
        setData(values);
        setDataType(EDataType.PARAMETERS);
    }

    public void setDataParameters(Map<String, String> parameters) {
        // Flattened as key, value, key, value...
        List<String> strings = new ArrayList<String>(parameters.size()*2);
        // Pair order follows the map's key iteration; a null value travels as an empty string.
        for (String key: parameters.keySet()) {
            strings.add(key);
            strings.add(parameters.get(key));
        }
        setData(strings.toArray(new String[strings.size()]));
        setDataType(EDataType.PARAMETERS);
    }

    public Map<String, String> getDataParameters() {
        Map<String, String> dictionary = new HashMap<String, String>();
        String[] values = getDataStrings();
        // Integer division drops an odd last item, so k1&v1&k2& gives only k1; a repeated key
        // keeps its last value.
        for (int i=0; i<values.length/2; i++) {
            dictionary.put(values[i*2], values[i*2+1]);
        }

        return dictionary;
    }

    public void setData(int value) {
        setDataStringValue(String.valueOf(value));
        setDataType(EDataType.INT);
    }

    /**
     * Throws NumberFormatException if the text is not an integer, e.g. when the message holds
     * another type.
     */
    public int getDataInt() {
        return Integer.parseInt(getData());
    }

    public void setData(long value) {
        setDataStringValue(String.valueOf(value));
        setDataType(EDataType.LONG);
    }

    public long getDataLong() {
        return Long.parseLong(getData());
    }

    public void setData(float value) {
        setDataStringValue(String.valueOf(value));
        setDataType(EDataType.FLOAT);
    }

    public float getDataFloat() {
        return Float.parseFloat(getData());
    }

    public void setData(boolean value) {
        setDataStringValue(String.valueOf(value));
        setDataType(EDataType.BOOL);
    }

    /**
     * Any text other than true, in any letter case, gives false.
     */
    public boolean getDataBoolean() {
        return Boolean.parseBoolean(getData());
    }

    public String getHandlerId() {
        return this.handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public EDataType getDataType() {
        return dataType;
    }

    public void setDataType(EDataType dataType) {
        this.dataType = dataType;
    }

    protected String handlerId;
    protected String messageId;
    protected String data;
    protected EDataType dataType;
}
