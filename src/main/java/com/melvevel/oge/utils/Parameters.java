package com.melvevel.oge.utils;

import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.NamedMapConverter;

import java.util.HashMap;

/**
 * Name to value map, read from XML as &lt;Parameter name="EN" value="Sound"/&gt; entries.
 */
@XStreamConverter(value = NamedMapConverter.class, strings = {"Parameter", "name", "value"},
        types = {String.class, String.class}, booleans = {true, true})
public class Parameters extends HashMap<String, String> {
}
