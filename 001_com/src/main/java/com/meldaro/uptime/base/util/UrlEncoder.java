/*
 * URL-encodes a string as UTF-8, so "a b&c" becomes "a+b%26c"; null is returned unchanged.
 */
package com.meldaro.uptime.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {

    public static String encode(String string) {
        if (string == null) {
            return string;
        }
        try {
            string = URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Could not URLEncode parameters", e);
        }
        return string;
    }
}
