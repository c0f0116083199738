/*
 * Encodes a string array or list as one string by URL-encoding each item in UTF-8 and appending
 * "&" after it, and parses such a string back into an array. URL encoding turns a literal "&" into
 * "%26", so the splitter never shows up inside an item and parse can split on it directly. For
 * example, {"a b", "c&d"} becomes "a+b&c%26d&" and parses back to the same two items.
 */
package com.melvevel.ulwp.settings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringArrayConverter {
	public static final String ITEMS_SPLITTER = "&";
	public static final String ENCODING_CHARSET = "UTF-8";
	
	public static String toString(String[] values) {
		// Null or empty input gives "", which parse turns back into zero items.
		String result = "";
		if (values != null && values.length != 0) {
			StringBuilder sb = new StringBuilder();
			for (String value : values) {
				try {
					// Every item gets a trailing splitter, so an empty item "" still comes out as
					// "&", which parse reads back as one empty item.
					sb.append(URLEncoder.encode(value, ENCODING_CHARSET)).append(ITEMS_SPLITTER);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			result = sb.toString();
		}
		return result;
	}
	
	public static String toString(List<String> values) {
		String result = "";
		if (values != null && values.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (String value : values) {
				try {
					sb.append(URLEncoder.encode(value, ENCODING_CHARSET)).append(ITEMS_SPLITTER);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			result = sb.toString();
		}
		return result;
	}
	
	public static String[] parse(String encodedStrings) {
		List<String> values = new ArrayList<String>();
		if(encodedStrings != null) {
			// The limit -1 keeps empty items; the empty piece after the final "&" is not an item,
			// so "", what toString gives for no items, parses back to none.
			String[] items = encodedStrings.split(ITEMS_SPLITTER, -1);
			if(items[items.length - 1].isEmpty()) items = Arrays.copyOf(items, items.length - 1);
			for(String item : items) {
				try {
					values.add(URLDecoder.decode(item, ENCODING_CHARSET));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return values.toArray(new String[values.size()]);
	}
}
