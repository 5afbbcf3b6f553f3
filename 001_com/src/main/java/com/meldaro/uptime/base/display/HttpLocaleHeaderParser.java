package com.meldaro.uptime.base.display;

import java.util.Locale;

/**
 * Parses the Accept-Language header of an HTTP request and returns its Locale.
 *
 */
public class HttpLocaleHeaderParser {

    /**
     * Gets the Java Locale of the Accept-Language header from the HTTP request
     * header object.
     *
     * @param header HTTP Accept-Language header
     * @return The Locale object corresponding to the header
     */
    public Locale parse(String header) {
        // Null or empty input returns null rather than a default locale.
        if (header == null || "".equals(header)) {
            return null;
        }

        String country = null;
        String language = null;

        String[] split = headerSplit(header);

        if (split.length >= 1) {
            language = split[0];
            // Language is lower-cased and country upper-cased, so "fr-ca" gives fr_CA.
            language = language.toLowerCase();
        }

        // A tag with more than two parts, such as language-script-region, gets no country at all.
        if (split.length == 2) {
            country = split[1];
            country = country.toUpperCase();
        }

        return getLocale(language, country);
    }

    //The Accept-Language header can be one of:
    // language OR language;q=[number] OR language-country OR language-country;q=[number]
    // With multiple of those, separated by commas.
    //So "fr" and "en-us;q=0.9,fr;q=0.1" are both valid headers
    private String[] headerSplit(String header) {
        String[] httpLocale = header.split(",");
        // Only the first entry is used and its q weight is dropped; later, possibly higher
        // weighted, entries are ignored.
        String firstLocale = httpLocale[0].split(";")[0];
        String[] split = firstLocale.split("-");
        return split;
    }

    private Locale getLocale(String language, String country) {
        if (country == null) {
            return new Locale(language);
        }

        return new Locale(language, country);
    }
}
