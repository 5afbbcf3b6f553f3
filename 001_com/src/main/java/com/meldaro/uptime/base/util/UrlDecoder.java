/*
 * URL-decodes a string as UTF-8, passing null straight through and turning the checked encoding
 * exception into a RuntimeException.
 */
package com.meldaro.uptime.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlDecoder {

    public static String decode(String string) {
        if (string == null) {
            return string;
        }
        try {
            string = URLDecoder.decode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Could not URLEncode parameters", e);
        }
        return string;
    }
}
