/*
 * Converts a raw value to text by URL-decoding its toString as UTF-8, so "a%20b" and "a+b" both
 * become "a b"; null stays null.
 */
package com.meldaro.uptime.vmware.configuration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StringProperty extends VmwareProperty {

    private static final Logger logger = LogManager.getLogger(StringProperty.class);

    @Override
    public String convert(Object rawValue) {
        try {
            if (rawValue != null) {
                return URLDecoder.decode(rawValue.toString(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            logger.debug("Error getting UTF-8 encoding.");
        }
        // Reached for null input, or when UTF-8 is reported as unsupported.
        return (String) rawValue;
    }

}
